/*
 * Subscription that stores an action in an atomic reference and, on unsubscribe, swaps in the
 * shared no-op b, so the replaced action runs at most once.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

/**
 * Subscription that runs its action once, on the first call to <code>unsubscribe</code>.
 */
public final class a_2 implements Subscription
{
	static final Action0 b;
	final AtomicReference<Action0> a;

	static
	{
		b = new Action0(){

			@Override
			public void call()
			{
			}
		};
	}

	public a_2()
	{
		a = new AtomicReference<Action0>();
	}

	public static a_2 a()
	{
		return new a_2();
	}

	public static a_2 b(Action0 action)
	{
		return new a_2(action);
	}

	@Override
	public boolean isUnsubscribed()
	{
		return a.get() == b;
	}

	@Override
	public void unsubscribe()
	{
		if(a.get() != b){
			// getAndSet lets only one racing caller receive the original action; the no-argument
			// form holds null, which is skipped.
			Action0 previous = a.getAndSet(b);
			if(previous != null && previous != b){
				previous.call();
			}
		}
	}

	private a_2(Action0 action)
	{
		a = new AtomicReference<Action0>(action);
	}
}
