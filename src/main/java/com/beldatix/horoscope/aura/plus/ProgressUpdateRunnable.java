/*
 * Moves the chart time forward by a quarter of the current step each time it runs, then redraws.
 * The step is timeSteps[timeUnit][timeStepIndex]. Outside scaled mode, the unit decides whether it
 * goes into timeShift, monthShift or dayShift. In scaled mode every unit is converted into
 * timeShift and divided by the scale factor.
 */
package com.beldatix.horoscope.aura.plus;

class ProgressUpdateRunnable implements Runnable{
    final RefreshTimerTask task;

    ProgressUpdateRunnable(RefreshTimerTask taskV){
        task=taskV;
    }

    @Override
    public void run() {
        // advance the chart time by one step of the selected unit
        double mul = 1;
        // mul is the selected time scale divided by 8. For example, a scale of 16 gives 2 and
        // halves every scaled step.
        if (task.activity.scaledTimeMode) mul = task.activity.draw2d.timeScales[task.activity.draw2d.timeScaleIndex] / 8d;

        // For example, a step of 8 with mul 2 adds 0.25*8/2 = 1 to timeShift.
        if (task.activity.timeUnit == 0) task.activity.draw2d.timeShift += 0.25*task.activity.timeSteps[task.activity.timeUnit][task.activity.timeStepIndex] / mul;
        else if (task.activity.timeUnit == 1) {
            if (!task.activity.scaledTimeMode) task.activity.draw2d.monthShift += task.activity.timeSteps[task.activity.timeUnit][task.activity.timeStepIndex] * 0.25;
            else task.activity.draw2d.timeShift += 0.25*((task.activity.timeSteps[task.activity.timeUnit][task.activity.timeStepIndex] * 60)) / mul;
        }
        else if (task.activity.timeUnit == 2) {
            // Unit 2 counts each step as twelve monthShift units, so a step of 1 adds 12*0.25 = 3.
            if (!task.activity.scaledTimeMode) task.activity.draw2d.monthShift += (task.activity.timeSteps[task.activity.timeUnit][task.activity.timeStepIndex] * 12) * 0.25;
            else task.activity.draw2d.timeShift += 0.25*(((task.activity.timeSteps[task.activity.timeUnit][task.activity.timeStepIndex] * 12) * 60)) / mul;
        }
        else if (task.activity.timeUnit == 3) {
            // Unit 3 doubles the step into dayShift. In scaled mode it becomes step*2*60*24
            // timeShift units before the quarter and the division.
            if (!task.activity.scaledTimeMode) task.activity.draw2d.dayShift += task.activity.timeSteps[task.activity.timeUnit][task.activity.timeStepIndex] * 2 * 0.25;
            else task.activity.draw2d.timeShift += 0.25*(((task.activity.timeSteps[task.activity.timeUnit][task.activity.timeStepIndex] * 2) * 60 * 24)) / mul;
        }
        // Any other timeUnit value changes no shift but still redraws.
        task.activity.redraw(true);
    }
}
