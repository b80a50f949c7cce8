/*
 * Passes location-service callbacks on to the activity. Each handler wraps its work in try/catch
 * and, on failure, appends its own marker to draw2d.errorLog instead of letting the exception
 * escape. Position changes and newly enabled providers update the activity's location and
 * lastLocation. A disabled provider only triggers updateProviders.
 */
package com.beldatix.horoscope.aura.plus;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener
{
	final MainActivity activity;
    LocationUpdateListener(final MainActivity activity_)
	{
		activity=activity_;
	}
    @Override
    public void onLocationChanged(final Location location)
	{
		// Изменение координат
		try
		{
			// applyLocation runs before the assignment, so if it throws, lastLocation keeps its
			// earlier value.
			activity.applyLocation(location);
			activity.lastLocation=location;
		}
		catch(final Exception e)
		{
			activity.draw2d.errorLog += "!! 1";
		}
	}
	@Override
    public void onProviderDisabled(final String provider)
	{
		// позаботиться об отключении сети/GPS
		try
		{
			activity.updateProviders();
		}
		catch(final Exception e)
		{
			activity.draw2d.errorLog += "!! 2";
		}
	}
	@Override
    public void onProviderEnabled(final String provider)
	{
		try
		{
			activity.updateProviders();
			// getLastKnownLocation may return null when the provider has no fix; that value
			// reaches applyLocation and lastLocation unchanged.
			activity.applyLocation(activity.locationManager.getLastKnownLocation(provider));
			activity.lastLocation=activity.locationManager.getLastKnownLocation(provider);
		}
		catch(final Exception e)
		{
			activity.draw2d.errorLog += "!! 3";
		}
	}
	@Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras)
	{
		try
		{
			if(provider.equals(LocationManager.GPS_PROVIDER))
			{
				;
			} else if(provider.equals(LocationManager.NETWORK_PROVIDER))
			{
				;
			}
		}
		catch(final Exception e)
		{
			activity.draw2d.errorLog += "!! 4";
		}
	}
}
