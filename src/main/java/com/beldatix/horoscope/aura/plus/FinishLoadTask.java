/*
 * Runnable that calls finishLoad on the held activity when it runs.
 */
package com.beldatix.horoscope.aura.plus;

class FinishLoadTask implements Runnable
{
	final MainActivity activity;
    FinishLoadTask(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void run()
	{
		activity.finishLoad();
	}
}
