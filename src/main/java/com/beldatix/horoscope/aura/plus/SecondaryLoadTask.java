/*
 * Runnable that calls secondaryLoad on the held activity when it runs.
 */
package com.beldatix.horoscope.aura.plus;

class SecondaryLoadTask implements Runnable
{
	final MainActivity activity;
    SecondaryLoadTask(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void run()
	{
		activity.secondaryLoad();
	}
}
