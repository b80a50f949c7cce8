/*
 * Runnable that calls recalculate(false) on the held activity when it runs.
 */
package com.beldatix.horoscope.aura.plus;

class DelayedRefreshTask implements Runnable
{
	final MainActivity activity;
    DelayedRefreshTask(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void run()
	{
		activity.recalculate(false);
	}
}
