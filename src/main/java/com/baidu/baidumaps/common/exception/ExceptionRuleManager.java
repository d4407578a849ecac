/*
 * Keeps a list of remotely delivered rules that mark crashes as not to be reported. fetchRules
 * requests the rules asynchronously and parses them. On a non-empty result it replaces the
 * in-memory list and stores the JSON in the "exception_rule" SharedPreferences. isReportable reads
 * the rules through getRules, which prefers the in-memory list and falls back to parsing the
 * stored JSON. It returns false as soon as one rule matches the thread name or the stack trace.
 */
package com.baidu.baidumaps.common.exception;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public enum ExceptionRuleManager
{
	INSTANCE;

	/**
	 * Static and filled only by fetchRules; while it is empty, getRules parses the stored JSON on
	 * each call without filling it.
	 */
	private static final List<ExceptionRule> cachedRules = new ArrayList<>();

	private volatile SharedPreferences preferences;

	private synchronized void clearRules()
	{
		ensurePreferences();
		try
		{
			if (preferences != null)
			{
				preferences.edit().remove("rules").commit();
			}
		}
		catch (Exception ignored)
		{
		}
	}

	private List<ExceptionRule> getRules()
	{
		try
		{
			synchronized (this)
			{
				// Returns a copy so callers iterate over a fixed list while fetchRules may replace
				// the contents.
				List<ExceptionRule> rules = cachedRules;
				if (rules.size() > 0)
				{
					List<ExceptionRule> newRules = new ArrayList<>();
					newRules.addAll(rules);
					return newRules;
				}

				if (TextUtils.isEmpty(getRulesJson()))
				{
					return null;
				}

				JSONArray array = new JSONArray(getRulesJson());
				return parseRules(array);
			}
		}
		catch (Exception e)
		{
			// Malformed stored JSON yields null, which isReportable treats as having no rules.
			return null;
		}
	}

	private synchronized String getRulesJson()
	{
		ensurePreferences();

		try
		{
			if (preferences != null)
			{
				return preferences.getString("rules", "");
			}
		}
		catch (Exception ignored)
		{
			return "";
		}

		return "";
	}

	private synchronized void ensurePreferences()
	{
		if (preferences == null)
		{
			try
			{
				// Mode 0 is MODE_PRIVATE; a failure leaves preferences null, and the readers and
				// writers then return "" or do nothing.
				preferences = BaiduMapApplication.getInstance().getSharedPreferences("exception_rule", 0);
			}
			catch (Exception ignored)
			{
			}
		}
	}

	private List<ExceptionRule> parseRules(JSONArray array) throws Exception
	{
		List<ExceptionRule> rules = new ArrayList<>();
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject itemJSON = array.getJSONObject(i);
			String rule = itemJSON.optString("rule", "");
			String log = itemJSON.optString("log", "");
			String thread = itemJSON.optString("thread", "");
			// An entry needs a rule and at least one of thread or log, e.g.
			// {"rule":"x","thread":""} with no log is skipped.
			if (TextUtils.isEmpty(rule) || (TextUtils.isEmpty(thread) && TextUtils.isEmpty(log)))
			{
				continue;
			}
			ExceptionRule exceptionRule = new ExceptionRule(rule, log, thread);
			if (exceptionRule.matchType != null)
			{
				rules.add(exceptionRule);
			}
		}
		return rules;
	}

	private synchronized void saveRulesJson(String json)
	{
		ensurePreferences();

		try
		{
			if (preferences != null && !TextUtils.isEmpty(json))
			{
				preferences.edit().putString("rules", json).commit();
			}
		}
		catch (Exception ignored)
		{
		}
	}

	@AnyThread
	public void fetchRules()
	{
		ensurePreferences();

		BMMaterialManager.getInstance().getMaterialDataAsync(new MaterialDataListener("container_id", "andr_exception_rules")
		{
			@WorkerThread
			@Override
			public void onMaterialDataReady(final List<MaterialModel> models)
			{
				// No material at all removes the stored rules; material with empty content leaves
				// them as they are.
				if (models == null || models.size() == 0)
				{
					clearRules();
					return;
				}

				String content = models.get(0).content;
				if (TextUtils.isEmpty(content))
				{
					return;
				}

				try
				{
					// Expected shape: content JSON with a string field "ext", itself JSON holding
					// an array "exception_rules"; any parsing error leaves the cache and storage
					// unchanged.
					String ext = new JSONObject(content).getString("ext");
					JSONArray rulesJSON = new JSONObject(ext).getJSONArray("exception_rules");

					List<ExceptionRule> rules = parseRules(rulesJSON);
					synchronized (this)
					{
						// An empty parse result keeps the previous rules instead of wiping them.
						if (rules.size() > 0)
						{
							cachedRules.clear();
							cachedRules.addAll(rules);
							saveRulesJson(rulesJSON.toString());
						}
					}
				}
				catch (Exception ignored)
				{
				}
			}
		});
	}

	public boolean isReportable(Thread currentThread, Throwable currentException)
	{
		try
		{
			String stack = Log.getStackTraceString(currentException);

			List<ExceptionRule> rules = getRules();
			// No rules or no stack text means the crash is reported.
			if (rules == null || rules.size() <= 0 || TextUtils.isEmpty(stack))
			{
				return true;
			}

			for (ExceptionRule rule : rules)
			{
				// Rules with only a thread pattern match the thread name, e.g. STARTSWITH "pool-"
				// suppresses a crash on "pool-3-thread-1". Once log is set, the rule matches the
				// stack trace and its thread field is ignored.
				if (rule.matchType != null && TextUtils.isEmpty(rule.logMatch) && !TextUtils.isEmpty(rule.threadMatch))
				{
					switch (rule.matchType)
					{
						case EQUALS:
							if (currentThread.getName().equals(rule.threadMatch))
							{
								return false;
							}
							break;
						case CONTAINS:
							if (currentThread.getName().contains(rule.threadMatch))
							{
								return false;
							}
							break;
						case STARTSWITH:
							if (currentThread.getName().startsWith(rule.threadMatch))
							{
								return false;
							}
							break;
					}
				}
				else if (rule.matchType != null && !TextUtils.isEmpty(rule.logMatch))
				{
					switch (rule.matchType)
					{
						// EQUALS compares against the whole printed stack trace, so it matches
						// only an exact copy of it.
						case EQUALS:
							if (stack.equals(rule.logMatch))
							{
								return false;
							}
							break;
						case CONTAINS:
							if (stack.contains(rule.logMatch))
							{
								return false;
							}
							break;
						case STARTSWITH:
							if (stack.startsWith(rule.logMatch))
							{
								return false;
							}
							break;
					}
				}
			}
		}
		catch (Exception ignored)
		{
		}
		// Reached when no rule matches or when matching threw.
		return true;
	}
}
