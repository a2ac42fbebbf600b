/*
 * A PointF with in-place normalization and the signed angle, in degrees, between two vectors.
 */
package selderel.treephotocollageframe.DualPhotoFrame.MyTOuch;

import android.graphics.PointF;

public class Vector2D extends PointF {
	public void normalize() {
		float d = (float) Math.sqrt(x * x + y * y);
		x /= d;
		y /= d;
	}
	/**
	 * Normalizes both arguments in place; (1,0) and then (0,1) gives 90.
	 */
	static public float angleBetween(Vector2D v1, Vector2D v2) {
		v1.normalize();
		v2.normalize();
		return (float) (( Math.atan2(v2.y, v2.x) -Math.atan2(v1.y, v1.x))*(180.0/Math.PI));
	}
}
