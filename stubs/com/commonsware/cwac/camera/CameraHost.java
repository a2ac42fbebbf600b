// Stand-in for CWAC Camera's CameraHost (not served here): the type only, as nothing in the app
// opens a camera.
package com.commonsware.cwac.camera;

public interface CameraHost {
}
