package rx.subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that can contain multiple other <code>Subscription</code> instances which can all be unsubscribed with the single call to <code>unsubscribe</code>.
 * <p>
 * After unsubscribing once, you cannot add any further subscriptions (they will be unsubscribed upon adding immediately).
 */
public final class b_2 implements Subscription
{
	/**
	 * Unsubscribes every item even if some throw, then rethrows the collected errors together once
	 * the loop ends.
	 */
	private static void g(Collection<Subscription> subscriptions)
	{
		if(subscriptions == null)
			return;
		List<Throwable> es = null;
		for(Subscription s : subscriptions){
			try{
				s.unsubscribe();
			}
			catch(Throwable e){
				if(es == null){
					es = new ArrayList<Throwable>();
				}
				es.add(e);
			}
		}
		Exceptions.throwIfAny(es);
	}
	private volatile boolean b;

	private Set<Subscription> a;
	/**
	 * Constructs an empty container.
	 */
	public b_2()
	{
	}

	/**
	 * Adds a subscription to this container or unsubscribes the subscription 
	 * if the container has been unsubscribed.
	 * @param s the subscription to add
	 */
	public void a(Subscription s)
	{
		// An already-unsubscribed subscription is dropped and never stored.
		if(s.isUnsubscribed()){
			return;
		}
		// The volatile flag is checked again under the lock, so an unsubscribe racing with this
		// add is never missed.
		if(!b){
			synchronized(this){
				if(!b){
					if(a == null){
						a = new HashSet<Subscription>(4);
					}
					a.add(s);
					return;
				}
			}
		}
		// Reached only after the container is unsubscribed, so late additions are unsubscribed at
		// once.
		s.unsubscribe();
	}

	/**
	 * Adds the subscriptions to this container or unsubscribes them 
	 * if the container has been unsubscribed.
	 * @param subscriptions the subscriptions to add
	 */
	public void b(Subscription... subscriptions){
		if(!b){
			synchronized(this){
				if(!b){
					if(a == null){
						// The capacity matches the argument count, for example 3 for three
						// subscriptions.
						a = new HashSet<Subscription>(subscriptions.length);
					}
					for(Subscription s : subscriptions){
						if (!s.isUnsubscribed())
							a.add(s);
					}
					return;
				}
			}
		}
		for(Subscription s : subscriptions){
			s.unsubscribe();
		}
	}
	/**
	 * Unsubscribes and removes all subscriptions from this container but does not
	 * mark it as unsubscribed.
	 */
	public void c(){
		if(!b){
			Set<Subscription> subs = null;
			synchronized(this){
				if(b || a == null){
					return;
				}
				// The set is detached under the lock and unsubscribed outside it, so child
				// callbacks never run while holding this monitor.
				subs = a;
				a = null;
			}
			g(subs);
		}
	}

	/**
	 * Returns true if this container has subscriptions, 
	 * i.e., contains at least one Subscription.
	 * @return true if this container has subscriptions
	 */
	public boolean d(){
		if(!b){
			synchronized(this){
				return !b && a != null && !a.isEmpty();
			}
		}
		return false;
	}
	@Override
	public boolean isUnsubscribed()
	{
		return b;
	}
	/**
	 * Removes a subscription from this container and unsubscribes it.
	 * @param s the subscription to remove and unsubscribe
	 */
	public void f(Subscription s)
	{
		if(!b){
			boolean unsub = false;
			synchronized(this){
				if(b || a == null){
					return;
				}
				// Only a subscription that was actually held gets unsubscribed; removing an
				// unknown one does nothing.
				unsub = a.remove(s);
			}
			if(unsub){
				s.unsubscribe();
			}
		}
	}

	@Override
	public void unsubscribe()
	{
		if(!b){
			Set<Subscription> subs;
			synchronized(this){
				if(b){
					return;
				}
				// The flag is set under the lock before detaching, so a concurrent add sees it and
				// unsubscribes its own argument instead.
				b = true;
				subs = a;
				a = null;
			}
			g(subs);
		}
	}
	/**
	 * Constructs a container with the given array of
	 * Subscriptions.
	 * @param subscriptions the initial subscriptions
	 */
	public b_2(Subscription...subscriptions){
		// Duplicates collapse into one entry. Unlike add, already-unsubscribed entries are kept
		// here.
		this.a = new HashSet<Subscription>(Arrays.asList(subscriptions));
	}

}
