/*
 * Runnable that calls runScheduledUpdate on the held activity when it runs.
 */
package com.beldatix.horoscope.aura.plus;

class RunATask implements Runnable
{
	final MainActivity activity;
    RunATask(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void run()
	{
		activity.runScheduledUpdate();
	}
}
