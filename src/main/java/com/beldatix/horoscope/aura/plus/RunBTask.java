/*
 * Runnable that calls runScheduledCheck on the held activity when it runs.
 */
package com.beldatix.horoscope.aura.plus;

class RunBTask implements Runnable
{
	final MainActivity activity;
    RunBTask(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void run()
	{
		activity.runScheduledCheck();
	}
}
