package camerahost;

import com.commonsware.cwac.camera.CameraHost;

/** The pickers' camera host. */
public class PickerCameraHost implements CameraHost {
}
