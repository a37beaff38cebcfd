/*
 * Checks that PermissionUtils opens the system camera and album for a result only once their
 * permissions are granted. A bare Activity is used throughout, and the first camera call without
 * permission starts nothing. After getCameraPermissions() is granted and 600 ms pass, a second
 * call starts ACTION_IMAGE_CAPTURE, whose EXTRA_OUTPUT equals CameraAlbumManager's camera Uri
 * under the app's file provider authority. After READ_MEDIA_IMAGES is granted, the album call
 * starts ACTION_PICK. Each request code is checked against the matching CameraType value.
 */
package com.melrario.aipark.componentlibrary;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrario.aipark.cameralib.CameraAlbumManager;
import com.melrario.aipark.cameralib.CameraType;
import com.melrario.aipark.componentlibrary.utils.PermissionUtils;
import com.melrario.aipark.testsupport.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class PhotoTest {

    @Test
    public void theCameraAndTheAlbumAreTheSystemsScreensStartedForTheirResultOncePermitted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();   // no present screen takes photos yet
        PermissionUtils.checkCameraPermission(activity, 1, CameraType.SYSTEM_CAMERA);
        // getNextStartedActivityForResult returns null when no activity was started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());   // not permitted: the permission is asked first

        shadowOf(app()).grantPermissions(PermissionUtils.getCameraPermissions());
        settle(600);   // past the repeat-tap throttle
        PermissionUtils.checkCameraPermission(activity, 1, CameraType.SYSTEM_CAMERA);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The request code comes from CameraType.SYSTEM_CAMERA.
        assertEquals(CameraType.SYSTEM_CAMERA.requestCode, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri given to the camera must equal the one CameraAlbumManager holds after the call.
        assertEquals(CameraAlbumManager.getInstance().getCameraUri(), photo);
        // The photo Uri must be served by the app's own content provider authority rather than
        // being a plain file Uri.
        assertEquals("com.melrario.aipark.ts.provider", photo.getAuthority());

        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        PermissionUtils.checkAlbumsPermission(activity, 2, CameraType.SYSTEM_ALBUM);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album's request code comes from CameraType.SYSTEM_ALBUM.
        assertEquals(CameraType.SYSTEM_ALBUM.requestCode, album.requestCode);
    }
}
