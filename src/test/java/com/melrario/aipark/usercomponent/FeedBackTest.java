/*
 * Runs feedback about an order with a photo from start to finish. The user picks a stay, writes
 * text, takes a photo through a simulated camera and submits, then sees the thread in the list and
 * in its detail and sends a reply. takePhoto fakes the camera round trip by writing PHOTO to the
 * app's camera file before delivering the result. upload reads an uploaded file's bytes back from
 * the stub server, so the image can be compared byte for byte with what the camera gave.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.shown;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.cameralib.CameraAlbumManager;
import com.melrario.aipark.componentlibrary.utils.PermissionUtils;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.ui.activity.FeedBackActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedBackSelectedOrderListActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedDetailActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedListActivity;

import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")   // a tall phone: the Mine rows and the feedback form all on screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // photos decoded as on a device (the uploads read their image type)
public class FeedBackTest {

    /** A 1x1 PNG: what the device's camera or album hands back. */
    public static final byte[] PHOTO = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** 添加图片 → 拍照 on the page (or its sheet); the device's camera writes PHOTO to the file behind the app's URI and returns. */
    public static void takePhoto(Activity page, View root) throws Exception {
        // Camera permissions are granted first so that no permission prompt gets in the way of the
        // camera intent.
        shadowOf(app()).grantPermissions(PermissionUtils.getCameraPermissions());
        tap(root, "添加图片");
        tapInDialog("拍照");
        // Takes and consumes the capture intent the app started, then checks that it asks the
        // camera to write to the URI held by CameraAlbumManager.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(CameraAlbumManager.getInstance().getCameraUri(), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The file must hold the image before the result is delivered, since the app reads it when
        // it gets RESULT_OK.
        Files.write(CameraAlbumManager.getInstance().getCameraFile().toPath(), PHOTO);
        // The data intent is null because the image arrives through the output file, not in the
        // result.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** The bytes of the upload with this id that the server keeps. */
    public static byte[] upload(String id) {
        // Uploads are kept base64-encoded under "data"; an unknown id leaves byId with nothing to
        // read, so the call fails.
        return Base64.getDecoder().decode(Req.byId(StubServer.current.db.getAsJsonArray("uploads"), id).get("data").getAsString());
    }

    @Test
    public void feedbackAboutAStayWithAPhotoShowsInTheListAndItsDetailThenTakesAReply() throws Exception {
        HomeActivity home = AppTest.homeLoggedIn();
        click(MineTest.row(MineTest.mineTab(home), "意见反馈"));
        FeedBackActivity feedback = next(FeedBackActivity.class);
        tap(feedback, "订单问题");
        tap(feedback, "选择订单");
        FeedBackSelectedOrderListActivity choice = next(FeedBackSelectedOrderListActivity.class);
        RecyclerView stays = choice.findViewById(R.id.rv_content);
        // Waits until all four stays are bound, so the rows can be read by index.
        waitFor(() -> stays.getChildCount() == 4);                              // every stay, newest first, with its state
        assertEquals("停车中", AppTest.text(stays.getChildAt(0), R.id.tv_right_title_item_order));
        assertEquals("待支付", AppTest.text(stays.getChildAt(1), R.id.tv_right_title_item_order));
        assertEquals("已完成", AppTest.text(stays.getChildAt(2), R.id.tv_right_title_item_order));
        assertEquals("¥6.00", AppTest.text(stays.getChildAt(2), R.id.tv_right_bottom_title_item_order));   // what was paid
        // Tapping the car park's name picks that stay, and the feedback form shows it afterwards.
        tap(choice, "百货大楼地下停车场");                                         // the unpaid stay
        waitFor(() -> shown(feedback, "百货大楼地下停车场"));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("出场时扣费两次");
        takePhoto(feedback, feedback.getWindow().getDecorView());
        ViewGroup photos = feedback.findViewById(R.id.ll_photos);
        assertEquals(2, photos.getChildCount());   // the photo, then 添加图片
        tap(feedback, "提交");

        FeedListActivity list = next(FeedListActivity.class);
        waitFor(() -> shown(list, "订单问题"));
        View row = ((RecyclerView) list.findViewById(R.id.rv_content)).getChildAt(0);
        assertNotNull(find(row, "百货大楼地下停车场"));
        // The thread is found on the server by its content text, the one value this test chose.
        JsonObject thread = Req.first(StubServer.current.db.getAsJsonArray("feedbacks"), "content", "出场时扣费两次");
        // r2 is the unpaid stay picked above.
        assertEquals("r2", thread.get("parkRecordId").getAsString());
        // The thread stores upload ids, and the first one must hold exactly the bytes the camera
        // wrote.
        assertArrayEquals(PHOTO, upload(thread.getAsJsonArray("images").get(0).getAsString()));

        tap(list, "订单问题");
        FeedDetailActivity detail = next(FeedDetailActivity.class);
        waitFor(() -> shown(detail, "出场时扣费两次"));
        ViewGroup images = detail.findViewById(R.id.ll_images);
        assertEquals(1, images.getChildCount());
        // The image loads asynchronously, so the wait is for its drawable to appear.
        waitFor(() -> ((ImageView) images.getChildAt(0)).getDrawable() != null);   // loaded from the server
        assertNotNull(find(detail.findViewById(R.id.order_info_view), "百货大楼地下停车场"));

        ((EditText) detail.findViewById(R.id.et_reply)).setText("请退回多扣的费用");
        tap(detail, "发送");
        waitFor(() -> shown(detail, "请退回多扣的费用"));
        assertEquals("我的回复", AppTest.text(detail, R.id.tv_reply_from));
        // thread is the server's own object read after the reply, so it already includes the
        // appended reply.
        JsonArray replies = thread.getAsJsonArray("replies");
        assertEquals("member", replies.get(0).getAsJsonObject().get("from").getAsString());
    }
}
