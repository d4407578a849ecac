/*
 * Tracks an immutable pair of unsubscribed flag and child count in an atomic reference, replaced
 * through compare-and-set retry loops. Calling a bumps the count and returns a new child, or
 * returns the shared always-unsubscribed subscription once the parent is unsubscribed. A child's
 * first unsubscribe decrements the count through b, and both that path and the parent's own
 * unsubscribe pass the resulting state to c.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/**
 * Unsubscribes the wrapped subscription once this one is unsubscribed and
 * every acquired child subscription has been released.
 */
public final class d_2 implements Subscription
{

	final static class a_2 extends AtomicInteger implements Subscription
	{
		private static final long b = 7005765588239987643L;
		final d_2 a;

		public a_2(d_2 parent)
		{
			this.a = parent;
		}

		@Override
		public boolean isUnsubscribed()
		{
			return this.get() != 0;
		}

		@Override
		public void unsubscribe()
		{
			// The compare-and-set from 0 to 1 lets each child decrement the parent's count only
			// once, however often it is unsubscribed.
			if(this.compareAndSet(0, 1)){
				a.b();
			}
		}

	}
	// Immutable state: unsubscribed flag and number of outstanding children.
	static final class b_2
	{
		final boolean a;
		final int b;

		b_2(boolean unsubscribed, int count)
		{
			this.a = unsubscribed;
			this.b = count;
		}

		b_2 a()
		{
			return new b_2(a, b + 1);
		}

		b_2 b()
		{
			return new b_2(a, b - 1);
		}

		b_2 c()
		{
			return new b_2(true, b);
		}
	}

	static final b_2 c = new b_2(false, 0);
	final AtomicReference<b_2> b = new AtomicReference<b_2>(c);
	private final Subscription a;

	public d_2(Subscription s)
	{
		if(s == null){
			throw new IllegalArgumentException("s");
		}
		this.a = s;
	}

	private void c(b_2 state)
	{
		if(!state.a){
			return;
		}
		// Example: unsubscribing the parent with two children out gives (true, 2); the two
		// releases then move it to (true, 1) and (true, 0), and only the last release reaches the
		// wrapped unsubscribe.
		if(state.b != 0){
			return;
		}
		a.unsubscribe();
	}

	public Subscription a()
	{
		b_2 oldState;
		do{
			oldState = b.get();
			if(oldState.a){
				return f_2.e();
			}
		}
		while(!b.compareAndSet(oldState, oldState.a()));
		return new a_2(this);
	}

	void b()
	{
		b_2 oldState;
		b_2 newState;
		do{
			oldState = b.get();
			newState = oldState.b();
		}
		while(!b.compareAndSet(oldState, newState));

		c(newState);
	}

	@Override
	public boolean isUnsubscribed()
	{
		return b.get().a;
	}

	@Override
	public void unsubscribe()
	{
		b_2 oldState;
		b_2 newState;
		do{
			oldState = b.get();
			if(oldState.a){
				return;
			}
			newState = oldState.c();
		}
		while(!b.compareAndSet(oldState, newState));

		c(newState);
	}
}
