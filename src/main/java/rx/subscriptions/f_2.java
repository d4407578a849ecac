/*
 * Non-instantiable holder of static subscription factories, with nested kinds for cancelling a
 * Future and for a shared no-op that always reports unsubscribed.
 */
package rx.subscriptions;

import java.util.concurrent.Future;

import rx.Subscription;
import rx.functions.Action0;

public final class f_2
{
	private f_2(){
		throw new IllegalStateException("No instances!");
	}
	
	// Subscription that always reports itself as unsubscribed.
	static final class b_2 implements Subscription{

		@Override
		public boolean isUnsubscribed()
		{
			return true;
		}

		@Override
		public void unsubscribe()
		{
		}
		
	}
	// Subscription that cancels a future on unsubscribe.
	static final class a_2 implements Subscription{
		final Future<?> a;
		public a_2(Future<?> future){
			this.a = future;
		}
		@Override
		public boolean isUnsubscribed()
		{
			return a.isCancelled();
		}

		@Override
		public void unsubscribe()
		{
			// cancel(true) may interrupt the running task, and isUnsubscribed then reports the
			// future's cancelled state.
			a.cancel(true);
		}
		
	}
	private static final b_2 a = new b_2();

	public static Subscription a(Action0 action){
		// The name is fully qualified because the nested a_2 here shadows the package's a_2.
		return rx.subscriptions.a_2.b(action);
	}
	public static Subscription b(){
		return rx.subscriptions.a_2.a();
	}
	public static Subscription c(Future<?> future){
		return new a_2(future);
	}
	public static rx.subscriptions.b_2 d(Subscription... subscriptions){
		return new rx.subscriptions.b_2(subscriptions);
	}
	public static Subscription e(){
		return a;
	}
}
