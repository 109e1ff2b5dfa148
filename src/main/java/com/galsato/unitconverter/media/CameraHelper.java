/*
 * Chooses a camera preview size and opens a camera, preferring the back-facing one.
 * getOptimalPreviewSize takes candidates from sizes, or from picSizes when sizes is null, and
 * accepts only those also in picSizes; it prefers an aspect ratio within 0.1 of w/h with the
 * height closest to h, falls back to ignoring the ratio, and returns null when nothing matches.
 */
package com.galsato.unitconverter.media;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

import java.util.List;

public class CameraHelper {

  public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, List<Camera.Size> picSizes, int w, int h) {
    if(picSizes == null) return null;

    final double ASPECT_TOLERANCE = 0.1;
    double targetRatio = (double) w / h;
    Camera.Size optimalSize = null;
    double minDiff = Double.MAX_VALUE;

    int targetHeight = h;
    List<Camera.Size> previewSizes = sizes != null? sizes:picSizes;

    for (Camera.Size size : previewSizes) {
      double ratio = (double) size.width / (double) size.height;
      if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
      // For w=1280 and h=720, a 1280x720 size (height gap 0) beats 1920x1080 (gap 360), while
      // 640x480 is skipped for its ratio; on equal gaps the earlier size is kept.
      if (Math.abs(size.height - targetHeight) < minDiff && picSizes.contains(size)) {
        optimalSize = size;
        minDiff = Math.abs(size.height - targetHeight);
      }
    }

    if (optimalSize == null) {
      minDiff = Double.MAX_VALUE;
      for (Camera.Size size : previewSizes) {
        if (Math.abs(size.height - targetHeight) < minDiff && picSizes.contains(size)) {
          optimalSize = size;
          minDiff = Math.abs(size.height - targetHeight);
        }
      }
    }

    return optimalSize;
  }

  public static Camera openDefaultCamera() {
    return openCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  private static Camera openCameraFacing(int facing) {
    final int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 1) {
      // A single camera is opened regardless of its facing; if that fails, the facing search below runs
      try {
        return Camera.open(0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // With no camera of that facing, or none that opens, the result is null.
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < numCameras; ++i) {
      Camera.getCameraInfo(i, info);
      if (info.facing == facing) {
        try {
          return Camera.open(i);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }
}
