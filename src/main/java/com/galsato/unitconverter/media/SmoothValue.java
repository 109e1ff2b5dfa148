package com.galsato.unitconverter.media;

public class SmoothValue {

    public static float position = 40.0f;
    private static float lastPosition = position;
    private static float velocity;
    private static float maxStep = 0.5f;

    /**
     * Each call moves 20% of the gap toward off, but never less than 0.1. For example, going from
     * 40 to 50 gives 42. When off equals the last position, the value still drops by 0.1.
     */
    public static void seekTo(float off) {
        if (off > lastPosition) {
            velocity = off - lastPosition > maxStep ? (off - lastPosition) : maxStep;
        } else {
            velocity = off - lastPosition < -maxStep ? (off - lastPosition) : -maxStep;
        }
        position = lastPosition + (velocity * (0.2f));
        lastPosition = position;
    }
}
