/*
 * Drives the personal-info screen against the per-test server: it checks the profile loaded from
 * the seeded store, edits text rows through the edit screen, picks a city, and supplies avatar,
 * certificate-page and annual-check pictures by answering the camera, crop and album requests. It
 * then saves once against a one-off failure reply and once for real, checking the stored lawyer
 * record, the uploads, the locally saved district and the cached user info.
 */
package com.elsanex.judge.elvfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanex.elvfu.uikit.cache.NimUserInfoCache;
import com.elsanex.elvfu.uikit.common.ui.dialog.DialogMaker;
import com.elsanex.judge.elvfu.MediaStoreProvider;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.main.activity.LawyerIntroduceActivity;
import com.elsanex.judge.elvfu.main.field.GoodFieldActivity;
import com.elsanex.judge.elvfu.utils.ChoosePicturePop;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.utils.HeadImageUtils;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PersonalInfoActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private PersonalInfoActivity info;

    /**
     * Every row reuses the id value, so the lookup is scoped to the row; a search over the whole
     * activity would return the first row's value.
     */
    private TextView row(int rowId) {
        return ((RelativeLayout) info.findViewById(rowId)).findViewById(R.id.value);
    }

    /** Edits a row through the edit screen. */
    private void edit(int rowId, String value) {
        // Clicking the row starts the edit screen; next asserts that intent and builds the screen
        // from it.
        info.findViewById(rowId).performClick();
        PersonalInfoEditItemActivity edit = next(info, PersonalInfoEditItemActivity.class);
        ((EditText) edit.findViewById(R.id.et_value)).setText(value);
        edit.findViewById(R.id.tv_save).performClick();
        // The row must show the new value right after save, with no looper idling in between.
        assertEquals(value, row(rowId).getText().toString());
    }

    /** A picture at that path, as the camera or the gallery leaves one. */
    private static File picture(String path) throws Exception {
        File file = new File(path);
        // The camera and crop paths may point into directories that do not exist yet.
        file.getParentFile().mkdirs();
        // Writes a 40 by 40 black PNG, since an RGB buffer starts zero-filled.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Chooses camera or album in the photo popup, then answers the screen it opened. */
    private ShadowActivity.IntentForResult choose(int anchor, int choice) {
        info.findViewById(anchor).performClick();
        ServerRule.popupClick(choice);
        // The returned intent and request code are what the test later hands back through
        // receiveResult.
        return shadowOf(info).getNextStartedActivityForResult();
    }

    @Test
    public void profileIsEditedWithPhotosAndSaved() throws Exception {
        ServerRule.signIn();
        // Installed before the screen starts so the app's media store inserts and file opens
        // resolve to this provider.
        MediaStoreProvider.install();
        rule.server.store.find("lawyers", "id", "101").put("certificateNo", "A-12");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("account", "13800000001");
        info = Robolectric.buildActivity(PersonalInfoActivity.class, start).setup().get();
        // Waits for the profile reply before reading the other rows.
        idleUntil(() -> "张明".equals(row(R.id.nick_layout).getText().toString()));
        assertEquals("110105197001100105", row(R.id.idcard_layout).getText().toString());
        assertEquals("北京市-北京市-朝阳区", row(R.id.city_layout).getText().toString());
        assertEquals("已选择", row(R.id.field_layout).getText().toString());
        assertEquals("北京德信律师事务所", row(R.id.lawfirm_layout).getText().toString());
        // Even with a certificate number seeded, the practice-years row keeps its placeholder
        // text.
        assertEquals("上传执业资格证号后显示年限", row(R.id.practice_years_layout).getText().toString());
        info.findViewById(R.id.individualresume_layout).performClick();
        LawyerIntroduceActivity introduce = next(info, LawyerIntroduceActivity.class);
        assertEquals("张明律师，执业3年，擅长处理各类纠纷。", ((EditText) introduce.findViewById(R.id.et_content)).getText().toString());

        edit(R.id.nick_layout, "张明远");
        edit(R.id.idcard_layout, "110105197001100100");
        // The id card entered above is rejected on save with the toast below, and the next edit
        // replaces it with one the app accepts.
        info.findViewById(R.id.iv_save).performClick();
        assertEquals("请输入有效的身份证", ShadowToast.getTextOfLatestToast());
        edit(R.id.idcard_layout, "11010519491231002X");
        edit(R.id.certificate_layout, "11101201510123456");
        edit(R.id.lawfirm_layout, "北京中正律师事务所");
        info.findViewById(R.id.city_layout).performClick();
        // One index per picker level, then confirm; the row then shows the three names separated
        // by spaces.
        ServerRule.pick(2, 1, 1);
        assertEquals("广东省 深圳市 南山区", row(R.id.city_layout).getText().toString());
        info.findViewById(R.id.field_layout).performClick();
        // The field row only starts the field picker, which the test does not open.
        assertEquals(GoodFieldActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // avatar: camera, then crop
        ShadowActivity.IntentForResult camera = choose(R.id.user_header, R.id.photograph);
        assertEquals(10, camera.requestCode);
        // The picture must exist at the camera path before the result arrives, since the result
        // carries no data.
        picture(HeadImageUtils.photoCamare.getPath());
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A successful camera result starts the crop screen with its own request code.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(12, crop.requestCode);
        picture(HeadImageUtils.cutPhoto.getPath());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // certificate page: album
        ShadowActivity.IntentForResult album = choose(R.id.iv_personal_info, R.id.albums);
        assertEquals(32, album.requestCode);
        // The album answer carries the chosen file's URI as its data.
        Uri picked = Uri.fromFile(picture(info.getCacheDir() + "/gallery/page.png"));
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // annual check: camera
        ShadowActivity.IntentForResult annual = choose(R.id.iv_annual_check, R.id.photograph);
        assertEquals(33, annual.requestCode);
        // The capture location is read from the EXTRA_OUTPUT the app put into its intent.
        picture(((Uri) annual.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(info).receiveResult(annual.intent, Activity.RESULT_OK, null);

        // Only the next call to this path gets the failure code; later calls reach the normal
        // route again.
        rule.once("weblawyer/newUpdateLawyer.htmls", ServerRule.code("0"));
        info.findViewById(R.id.iv_save).performClick();
        idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog is gone and the screen stays open, so the same
        // form can be saved again.
        assertFalse(DialogMaker.isShowing());
        assertFalse(info.isFinishing());
        info.findViewById(R.id.iv_save).performClick();
        idleUntil(info::isFinishing);
        Map<String, Object> lawyer = rule.server.store.find("lawyers", "id", "101");
        assertEquals("张明远", lawyer.get("realName"));
        assertEquals("11010519491231002X", lawyer.get("idCard"));
        assertEquals("11101201510123456", lawyer.get("certificateNo"));
        assertEquals("北京中正律师事务所", lawyer.get("practiseOrg"));
        assertEquals("南山区", lawyer.get("districtDic"));
        assertEquals("image/upload/101-0.jpg", lawyer.get("headUrl"));
        assertEquals("image/upload/101-1.jpg", lawyer.get("certificateUrl"));
        assertEquals("image/upload/101-2.jpg", lawyer.get("certificateSonUrl"));
        // Upload names 101-0 to 101-2 tie the avatar, certificate page and annual check to their
        // fields, and only three uploads happen over both save attempts.
        assertEquals(3, rule.server.uploads.size());
        assertEquals("440305", GetUserInfo.getData(info, "districtId", ""));
        // Polls until the account's cached user info shows the new name and an avatar URL ending
        // in the avatar upload's name.
        idleUntil(() -> {
            NimUserInfo nim = NimUserInfoCache.getInstance().getUserInfo("13800000001");
            return "张明远".equals(nim.getName()) && nim.getAvatar() != null && nim.getAvatar().endsWith("0.jpg");
        });
    }
}
