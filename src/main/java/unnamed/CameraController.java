package unnamed;

public class CameraController {
	/**
	 * Places the camera distance units away from the focus point, looking at it with the given
	 * pitch and yaw, the distance and the pitch kept within the limits scripts set
	 * (client.zoomMin..zoomMax, pitchMin..pitchMax), and sets the projection's zoom for the
	 * viewport height (512 at 334 rows). While the camera packets hold the camera
	 * (client.cameraLocked) it takes one step toward their targets instead.
	 */
	static void updateCameraAngles(int focusX, int focusY, int focusZ, int pitch, int yaw, int distance, int viewportHeight, int guard) {
		if (client.cameraLocked) {
			TextTags.smoothCamera(client.cameraMoveX, client.cameraMoveY, client.cameraMoveZ, -1862516219);
			Archive.rotateCameraTowards(client.cameraTurnPitch, client.cameraTurnYaw, 0);
		} else {
			// Clamped first, so the script limits hold whatever the caller passes.
			pitch = Math.max(client.pitchMin, Math.min(client.pitchMax, pitch));
			distance = Math.max(client.zoomMin, Math.min(client.zoomMax, distance));
			// Angles are 2048ths of a turn; the mask wraps any int, negatives included, into the
			// tables.
			int pitchSin = ProjectionMath.sinTable[pitch & 2047];
			int pitchCos = ProjectionMath.cosTable[pitch & 2047];
			int yawSin = ProjectionMath.sinTable[yaw & 2047];
			int yawCos = ProjectionMath.cosTable[yaw & 2047];
			// Distance is split by pitch into height and horizontal depth, then depth is split by
			// yaw into x and z.
			int offsetY = ProjectionMath.rotatePitchY(0, distance, pitchSin, pitchCos);
			int depth = ProjectionMath.rotatePitchZ(0, distance, pitchSin, pitchCos);
			int offsetX = ProjectionMath.rotateYawX(0, depth, yawSin, yawCos);
			int offsetZ = ProjectionMath.rotateYawZ(0, depth, yawSin, yawCos);
			// The camera sits opposite its offset from the focus point.
			TextureProviderImpl.instanceCount = (focusX - offsetX) * -755624479;
			CameraJitter.cameraY = (focusY - offsetY) * 397242887;
			InterfaceUtils.cameraPositionZ = (focusZ - offsetZ) * 1176865839;
			CameraOffset.pitch = pitch * -213494107;
			client.onCameraPitchChanged(-1);
			WorldMapSection.instanceCount = yaw * -1077993419;
		}
		// This also runs while the camera is locked; a height of 0 or less keeps the last zoom.
		// 668 rows gives 1024.
		if (viewportHeight > 0) {
			ProjectionMath.zoom = viewportHeight * 512 / 334;
		}
	}

	/**
	 * A vertical scrollbar 16 pixels wide: arrow boxes at both ends and a thumb sized and placed
	 * by the visible part of the content.
	 */
	static void drawScrollBar(int x, int y, int scrollY, int height, int scrollHeight, int guard) {
		Rasterizer.fillRect(x, y, 16, height, 0x23201b);
		Rasterizer.fillRect(x, y, 16, 16, 0x4d4233);
		Rasterizer.fillRect(x, y + height - 16, 16, 16, 0x4d4233);
		int track = height - 32;
		// The thumb is the track times the visible fraction, at least 8 pixels: height 200 and
		// content 400 give 168*200/400 = 84.
		int thumb = track * height / scrollHeight;
		if (thumb < 8) {
			thumb = 8;
		}

		// Needs scrollHeight greater than height; scrollY at scrollHeight - height puts the thumb
		// at the track's end.
		int thumbY = (track - thumb) * scrollY / (scrollHeight - height);
		Rasterizer.fillRect(x, y + 16 + thumbY, 16, thumb, 0x4d4233);
		Rasterizer.drawVerticalLine(x, y + 16 + thumbY, thumb, 0x766654);
		Rasterizer.drawHorizontalLine(x, y + 16 + thumbY, 16, 0x766654);
		Rasterizer.drawVerticalLine(x + 15, y + 16 + thumbY, thumb, 0x332d25);
		Rasterizer.drawHorizontalLine(x, y + 15 + thumbY + thumb, 16, 0x332d25);
	}
}
