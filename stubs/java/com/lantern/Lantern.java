/*
 * Stand-in for the Lantern flashlight library (outside code that can't be had): it switches the
 * device's torch through the camera service, on the first camera that has a flash unit.
 */
package com.lantern;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Lantern {
    private static final Lantern instance = new Lantern();
    private String torchCameraId;

    public static Lantern getInstance() {
        return instance;
    }

    public Lantern init(Context context) {
        torchCameraId = null;
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    torchCameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException | RuntimeException ignored) {
        }
        return this;
    }

    public Lantern turnOnFlashlight(Context context) {
        setTorch(context, true);
        return this;
    }

    public Lantern turnOffFlashlight(Context context) {
        setTorch(context, false);
        return this;
    }

    private void setTorch(Context context, boolean on) {
        if (torchCameraId == null) {
            return;
        }
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraManager.setTorchMode(torchCameraId, on);
        } catch (CameraAccessException ignored) {
        }
    }
}
