package com.galsato.unitconverter.media;

public class SmoothValue {

    public static float position = 40.0f;
    private static float lastPosition = position;
    private static float velocity;
    private static float minStep = 0.5f;

    /**
     * Each call moves 20% of the gap toward target, but never less than 0.1. For example, going from
     * 40 to 50 gives 42. When target equals the last position, the value still drops by 0.1.
     */
    public static void seekTo(float target) {
        if (target > lastPosition) {
            velocity = target - lastPosition > minStep ? (target - lastPosition) : minStep;
        } else {
            velocity = target - lastPosition < -minStep ? (target - lastPosition) : -minStep;
        }
        position = lastPosition + (velocity * (0.2f));
        lastPosition = position;
    }
}
