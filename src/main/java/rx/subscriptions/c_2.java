/*
 * Subscription that delegates to a SubscriptionSet: b adds a non-null subscription, a returns the
 * set's subscription, and unsubscribe and state checks pass straight through to the set.
 */
package rx.subscriptions;

import rx.Subscription;
import subscription.SubscriptionSet;

public final class c_2 implements Subscription
{
	final SubscriptionSet a;

	public c_2()
	{
		this.a = new SubscriptionSet();
	}

	public Subscription a()
	{
		return a.getSubscription();
	}

	public void b(Subscription sub)
	{
		if(sub == null){
			throw new IllegalArgumentException("Subscription can not be null");
		}
		a.add(sub);
	}

	@Override
	public boolean isUnsubscribed()
	{
		return a.isUnsubscribed();
	}

	@Override
	public void unsubscribe()
	{
		a.unsubscribe();
	}

}
