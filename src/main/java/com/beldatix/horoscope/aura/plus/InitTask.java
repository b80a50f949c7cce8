/*
 * Runnable that shows screen 6, copies startMode into activeMode and runs initState, clearing the
 * loading flag only after these steps.
 */
package com.beldatix.horoscope.aura.plus;

class InitTask implements Runnable
{
	final MainActivity activity;
    InitTask(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void run()
	{
		activity.showScreen(6);
		activity.activeMode=activity.startMode;
		activity.initState();
		activity.loading=false;
	}
}
