package camera;

import com.commonsware.cwac.camera.CameraHost;

/** A screen that hands out the camera host of its picker. */
public interface CameraProvider {
    CameraHost getCameraHost();
}
