/*
 * Exercises the good-field picker, the introduction editor, the public lawyer profile and the
 * snap-chat attachment's JSON round trip. The screen tests share the rule's server: they read the
 * rows it stored and queue a one-off reply with once to force a failure path before the normal
 * one. The picker reads an earlier choice from GetUserInfo, with SCLYL as the count and SCLY0 as
 * the first id, and writes SCLYL and fieldsIds back on confirm. The tall screen qualifier lays out
 * more rows at once, so view holders can be looked up by position.
 */
package com.elsanex.judge.elvfu.main.field;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.main.activity.LawyerIntroduceActivity;
import com.elsanex.judge.elvfu.main.activity.LayerInfoActivity;
import com.elsanex.judge.elvfu.session.extension.CustomAttachParser;
import com.elsanex.judge.elvfu.session.extension.SnapChatAttachment;
import com.elsanex.judge.elvfu.utils.GetUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LawyerProfileScreensTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void fieldsToggleUpToFiveAndConfirmStoresThem() {
        // one field chosen before: 劳动争议 (16), third of the economic block
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "SCLYL", 1);
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "SCLY0", "16");
        // a reply without the fields builds no block
        rule.once("lawyer/getSonField.htmls", ServerRule.code("0"));
        // The block count is read only after the rule reports that the queued reply was used, so
        // an empty container means an answered request, not a pending one.
        GoodFieldActivity empty = Robolectric.setupActivity(GoodFieldActivity.class);
        rule.answered("lawyer/getSonField.htmls", 1);
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.ll_contain)).getChildCount());
        // A second activity gets the normal reply, which yields four blocks; block 0 is read as
        // the civil list and block 2 as the economic list.
        GoodFieldActivity fields = Robolectric.setupActivity(GoodFieldActivity.class);
        ViewGroup blocks = fields.findViewById(R.id.ll_contain);
        idleUntil(() -> blocks.getChildCount() == 4);
        RecyclerView civil = blocks.getChildAt(0).findViewById(R.id.mRecyclerView);
        RecyclerView economic = blocks.getChildAt(2).findViewById(R.id.mRecyclerView);
        idleUntil(() -> civil.findViewHolderForAdapterPosition(5) != null && economic.findViewHolderForAdapterPosition(2) != null);
        // Field 16 from the stored choice must already be selected at position 2 of the economic
        // block, so the earlier choice is restored on open.
        assertTrue(economic.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_tab).isSelected());
        // One field was already chosen, so clicks on civil positions 0 to 3 bring the total to
        // five. Clicks on positions 4 and 5 are refused with the limit toast and stay unselected.
        for (int i = 0; i < 6; i++) {
            civil.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals("最多只能选五个", ShadowToast.getTextOfLatestToast());
        assertTrue(civil.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_tab).isSelected());
        assertFalse(civil.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_tab).isSelected());
        // Clicking a chosen field again deselects it, taking the count from five to four.
        civil.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(civil.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tab).isSelected());
        fields.findViewById(R.id.makesure).performClick();
        assertTrue(fields.isFinishing());
        assertEquals(4, GetUserInfo.getData(fields, "SCLYL", 0));
        // Ids are joined in selection order, each followed by a comma: the earlier 16 first, then
        // civil positions 0, 2 and 3, which here are 11, 13 and 18.
        assertEquals("16,11,13,18,", GetUserInfo.getData(fields, "fieldsIds", ""));
    }

    @Test
    public void introductionIsSubmitted() {
        ServerRule.signIn();
        LawyerIntroduceActivity intro = Robolectric.setupActivity(LawyerIntroduceActivity.class);
        // The newline and angle brackets check that the text is stored and read back unchanged.
        String text = "专注劳动争议十年。\n擅长<仲裁>。";
        ((EditText) intro.findViewById(R.id.et_content)).setText(text);
        // The first submit gets a code "0" reply and must stay open with nothing saved locally.
        // The second submit gets the normal reply, which saves the text on the server row for
        // lawyer 101 and locally.
        rule.once("weblawyer/backLawyerPassword.htmls", ServerRule.code("0"));
        intro.findViewById(R.id.tv_finish).performClick();
        idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(intro.isFinishing());
        assertEquals("", GetUserInfo.getData(intro, "content", ""));
        intro.findViewById(R.id.tv_finish).performClick();
        idleUntil(intro::isFinishing);
        assertEquals(text, rule.server.store.find("lawyers", "id", "101").get("content"));
        assertEquals(text, GetUserInfo.getData(intro, "content", ""));
        // A new editor is filled from the locally saved content.
        LawyerIntroduceActivity again = Robolectric.setupActivity(LawyerIntroduceActivity.class);
        assertEquals(text, ((EditText) again.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void lawyerProfileShowsTheLawyerAndTheNamesOfTheirFields() {
        // The lawyer id is passed as the "id" extra. The profile fills in asynchronously, so the
        // name is awaited before the other fields are read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LayerInfoActivity.class).putExtra("id", "104");
        LayerInfoActivity info = Robolectric.buildActivity(LayerInfoActivity.class, intent).setup().get();
        idleUntil(() -> "赵敏".equals(text(info, R.id.tvName)));
        assertEquals("广东省广州市天河区", text(info, R.id.tvLocation));
        assertEquals("律服账号:13900000004", text(info, R.id.tvCount));
        RecyclerView list = info.findViewById(R.id.myRecycler);
        // The adapter already holds two fields before the rows are laid out, hence the separate
        // wait on the child count before row 1 is read.
        assertEquals(2, list.getAdapter().getItemCount());
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("公司纠纷", ((TextView) list.getChildAt(1).findViewById(R.id.tvGoodField)).getText().toString());
    }

    @Test
    public void snapChatAttachmentPacksWithoutItsPathWhenSentAndParsesBack() {
        JSONObject stored = new JSONObject();
        stored.put("path", "/sdcard/a.jpg");
        stored.put("md5", "abc");
        stored.put("url", "nos://1/a.jpg");
        stored.put("size", 42L);
        SnapChatAttachment attachment = new SnapChatAttachment(stored);

        // toJson(true) is the sending form: type 2 and a data object without the local path.
        // toJson(false) keeps the path.
        JSONObject sent = JSONObject.parseObject(attachment.toJson(true));
        assertEquals(2, sent.getIntValue("type"));
        assertFalse(sent.getJSONObject("data").containsKey("path"));
        assertTrue(JSONObject.parseObject(attachment.toJson(false)).getJSONObject("data").containsKey("path"));

        // Parsing the full form must give an attachment that serializes to the same JSON, while a
        // packed payload of type 1 with empty data parses to null.
        SnapChatAttachment parsed = (SnapChatAttachment) new CustomAttachParser().parse(attachment.toJson(false));
        assertEquals(attachment.toJson(false), parsed.toJson(false));
        assertNull(new CustomAttachParser().parse(CustomAttachParser.packData(1, new JSONObject())));
    }
}
