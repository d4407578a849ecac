/*
 * Decides which uncaught throwables end the process and reports them before it does. The
 * constructor posts a loop onto the main looper that reruns Looper.loop after each throwable, so
 * main-thread errors come here first. Those passing isCrashReportable and shouldReportCrash go to
 * uncaughtException; the rest are only saved and the loop continues. uncaughtException records the
 * error and calls reportCrash, and for reportable crashes it finishes activities, notifies safe
 * mode and kills the process. shouldReportCrash checks ExceptionRuleManager rules before its own
 * thread and message filters.
 */
package com.baidu.baidumaps.common.exception;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidunavis.navirecover.NaviRecoverManager;
import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.safemode.SafeModeManager;

import app.lifecycle2.AppState;
import app.event.BusMapEvent;
import app.crash.ui.UiCrashCollector;

/**
 * 默认异常捕获处理器。
 * <p>
 *     捕获主线程消息循环及其他线程中未处理的异常，上报崩溃信息后结束当前进程。
 * </p>
 *
 */
public class BMUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
	public static String getNotInitMessage()
	{
		return "com platform not init";
	}

	/**
	 * Captured at construction; reportCrash sends the milliseconds elapsed since then as lastCost.
	 */
	private final long startTimeMillis = System.currentTimeMillis();

	private static final Throwable getRootCause(Throwable currentException)
	{
		// Follows getCause to the innermost throwable, e.g. RuntimeException, caused by
		// IOException, caused by TimeoutException, returns the TimeoutException; null stays null.
		while (currentException != null && currentException.getCause() != null)
			currentException = currentException.getCause();

		return currentException;
	}

	private void returnToHome()
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaiduMapApplication.getInstance().startActivity(intent);
	}

	private static boolean shouldReportCrash(Thread currentThread, Throwable currentException)
	{
		// Defaults to true, so if the main-looper lookup throws, the crash is treated as a
		// main-thread one.
		boolean isMainThread = true;

		try
		{
			isMainThread = (currentThread == Looper.getMainLooper().getThread());
		}
		catch (Throwable e)
		{
		}

		// Remote rules are checked first and can suppress a crash on any thread, the main thread
		// included.
		if (!ExceptionRuleManager.INSTANCE.isReportable(currentThread, currentException))
			return false;

		if (isMainThread)
			return true;

		if ("view-assit-thread".equals(currentThread.getName()))
			return false;

		// The filters below apply only to non-main threads and match the innermost cause, e.g. a
		// TimeoutException whose message contains ".finalize() timed out after".
		try
		{
			Throwable rootCause = getRootCause(currentException);

			String message = rootCause.getLocalizedMessage();

			if (rootCause instanceof java.util.concurrent.TimeoutException && message != null
					&& message.contains(".finalize() timed out after"))
			{
				return false;
			}

			if (rootCause instanceof java.lang.NoSuchMethodError && message != null
					&& (message.contains("android.app.ANRAppManager.dumpMessageHistory")))
			{
				return false;
			}
		}
		catch (Throwable e)
		{
		}

		return true;
	}

	private static boolean isCrashReportable(Throwable currentException)
	{
		try
		{
			// Matches substrings of the full printed stack, causes included; an empty string
			// counts as reportable. A RemoteServiceException matching none of its three messages
			// is reportable.
			String stack = Log.getStackTraceString(currentException);
			if (TextUtils.isEmpty(stack))
			{
				return true;
			}
			if (stack.contains("BadTokenException") && stack.contains("Toast$TN.handleShow"))
			{
				return false;
			}

			if (stack.contains("IllegalStateException") && stack.contains("Unable to create layer for FrameLayout"))
			{
				return false;
			}

			if (stack.contains("android.view.ViewGroup$LayoutParams cannot be cast to androidx.recyclerview.widget.RecyclerView$LayoutParams"))
			{
				return false;
			}

			if (stack.contains("Activity top position already set to onTop=false"))
			{
				return false;
			}

			if (stack.contains("Cannot remove Fragment attached to a different FragmentManager."))
			{
				return false;
			}

			if (stack.contains("RemoteServiceException"))
			{
				if (stack.contains("Bad notification"))
				{
					return false;
				}
				if (stack.contains("can't deliver broadcast"))
				{
					return false;
				}
				if (stack.contains("did not then call Service.startForeground()"))
				{
					return false;
				}

				return true;
			}
		}
		catch (Exception e)
		{
		}

		return true;
	}

	private void reportCrash(Thread currentThread, Throwable currentException, boolean shouldReport)
	{
		String lastCost = String.valueOf(System.currentTimeMillis() - startTimeMillis);

		try
		{
			boolean isValidLocation = LocationManager.getInstance().isLocationValid();

			String lon = "";

			String lat = "";

			if (isValidLocation)
			{
				// Casting to int keeps only the whole part of each value, e.g. 116.40 becomes
				// "116"; with no valid location both stay empty.
				lon = String.valueOf((int) LocationManager.getInstance().getCurLocation(null).longitude);
				lat = String.valueOf((int) LocationManager.getInstance().getCurLocation(null).latitude);
			}

			if (shouldReport)
			{
				CrashReporter.reportCrash(currentThread, currentException, getNotInitMessage(), TaskManagerFactory.getTaskManager().dump(), AppState.getCurrent().toString(), lon, lat,
						SysOSAPIv2.getInstance().getTitanVer(), SysOSAPIv2.getInstance().getNeedleVer(), lastCost);
			}

			// The local crash record is saved whether or not the upload above ran.
			UiCrashCollector.INSTANCE
					.saveCrashReport(
							currentThread, currentException, getNotInitMessage(), TaskManagerFactory.getTaskManager().dump(), AppState.getCurrent().toString(), lon, lat,
							SysOSAPIv2.getInstance().getTitanVer(),
							SysOSAPIv2.getInstance().getNeedleVer(), lastCost);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void uncaughtException(Thread currentThread, Throwable currentException)
	{
		// Only the first reported crash is handled in this process. A throwable raised during
		// handling returns here at once.
		if (handlingCrash)
			return;

		handlingCrash = true;

		boolean shouldReport = true;

		try
		{
			currentException.printStackTrace();
			CrashReporter.appendErrorLog(currentException);

			String message = currentException.toString();

			shouldReport = shouldReportCrash(currentThread, currentException);

			long stampBeforeUpload = System.currentTimeMillis();

			// Class-loading failures are never uploaded, but if shouldReport is true they still
			// end the process in finally.
			if (message.contains("java.lang.NoClassDefFoundError") || message.contains("java.lang.ClassNotFoundException"))
			{
				reportCrash(currentThread, currentException, false);
			}
			else
			{
				if (!shouldReport)
					reportCrash(currentThread, currentException, false);
				else
					reportCrash(currentThread, currentException, true);
			}

			// An unreportable crash resets the flag so a later throwable can be handled, and skips
			// the shutdown in finally.
			if (!shouldReport)
			{
				handlingCrash = false;
				return;
			}
		}
		catch (Throwable e)
		{
			// If anything above throws before shouldReport is reassigned, it keeps its initial
			// true, so the process is still killed.
			e.printStackTrace();
		}
		finally
		{
			if (shouldReport)
			{
				// Shutdown order: navigation and safe mode record the crash, all activities close,
				// a foreground main process is sent to the home screen, then the process is
				// killed; System.exit runs only if killProcess returns.
				NaviRecoverManager.getInstance().onCrash();

				SafeModeManager.onCrashStart(BaiduMapApplication.getInstance().getPackageName());

				TaskManagerFactory.getTaskManager().finishAllActivity();

				if (AppState.getCurrent() == AppState.FORGROUND && ProcessUtil.isMainProcess(BaiduMapApplication.getInstance()))
					returnToHome();

				SafeModeManager.onCrash(BaiduMapApplication.getInstance().getPackageName(), currentException);

				try
				{
					BMEventBus.getInstance().post(new BusMapEvent());
				} catch (Exception e)
				{
				}

				android.os.Process.killProcess(android.os.Process.myPid());

				System.exit(10);
			}
		}
	}

	/**
	 * Static, so it is shared by every handler instance in the process.
	 */
	private static volatile boolean handlingCrash = false;

	public BMUncaughtExceptionHandler()
	{
		// 接管主线程消息循环，使主线程中的异常也经过上报判断
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// Restarts Looper.loop after each non-reportable throwable so the main thread
				// keeps processing messages; return ends the loop once a reportable one is handed
				// to uncaughtException.
				while (true)
				{
					try
					{
						Looper.loop();
					}
					catch (Throwable e)
					{
						// The stack-trace filters of isCrashReportable apply only here, to
						// throwables from the main looper.
						if (isCrashReportable(e) && shouldReportCrash(Thread.currentThread(), e))
						{
							uncaughtException(Thread.currentThread(), e);
							return;
						}
						else
							reportCrash(Thread.currentThread(), e, false);
					}
				}
			}
		});
	}
}
