/*
 * Builds a debug panel of buttons inside a given root view and turns each click into a call on
 * NpcSDKManager. initTestLayout inflates the panel from the container activity, adds it full size
 * to the root view and registers this object as the click listener of every button it looks up.
 * onClick then dispatches on the view id. The token button stores the token, switches case and
 * resumes the manager. Every other button runs one NpcLuaCmd constant through
 * runScriptWithDelayRunnable, together with a short name string.
 */
package com.baidu.quareto.widget.wrapper;

import com.baidu.walknavi.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.quareto.npc.NpcLuaCmd;
import com.baidu.quareto.npc.NpcSDKManager;

public class ArNpcTestWrapper implements View.OnClickListener {

    /**
     * Container given to the constructor; the inflated panel is appended to it as a child, so
     * views it already holds stay in place.
     */
    private ViewGroup mRootView;

    /**
     * Public, static and not final, so the token branch of onClick uses whatever value was last
     * assigned here.
     */
    public static String testToken="10298494";

    public ArNpcTestWrapper(ViewGroup rootView) {
        mRootView=rootView;
    }

    private void initTestLayout() {
        // The inflater is built from the task manager's container activity, not from mRootView's
        // context.
        LayoutInflater inflater = LayoutInflater.from(TaskManagerFactory.getTaskManager().getContainerActivity());
        // Inflating with a null parent drops the root layout attributes of the XML, which is why
        // layout params are set explicitly on the next line.
        View testView = inflater.inflate(R.layout.ar_footnavi_demo400NPC, null);
        // -1 is MATCH_PARENT, so the panel fills mRootView in both directions.
        testView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mRootView.addView(testView);

        Button b_Token = testView.findViewById(R.id.b_Token);
        // The token button is hidden but still gets this listener, so its branch in onClick runs
        // only if the button is later shown or a click is triggered on it in code.
        b_Token.setVisibility(View.GONE);
        b_Token.setOnClickListener(this);

        ((Button)testView.findViewById(R.id.b_turnAndGuide)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_multiClickAndTumble)).setOnClickListener(this);
        ((Button)testView. findViewById(R.id.b_walk)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_stopBreath)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_enter)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_turnLeft)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_turnRight)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_helpless)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_withoutGPS)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_achieveGoal)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_turnAndSayHi)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_turnAndCry)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_listen)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_notice)).setOnClickListener(this);
        ((Button)testView.findViewById(R.id.b_answer)).setOnClickListener(this);

    }


    /**
     * An id not listed below falls through with no effect. Each branch fetches the manager through
     * getInstance() at click time rather than holding a reference.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.b_Token) {
            // All three calls use the same testToken value, read at click time.
            NpcSDKManager.getInstance().setCurToken(testToken);
            NpcSDKManager.getInstance().switchCase(testToken);
            NpcSDKManager.getInstance().onResume();
        } else if (id == R.id.b_turnAndGuide) {
            // Each script branch pairs a command constant with a name string equal to the button
            // id without its b_ prefix; changing one without the other breaks that pairing.
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_TurnAndGuide, "turnAndGuide");
        } else if (id == R.id.b_multiClickAndTumble) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_MultiClickAndTumble, "multiClickAndTumble");
        } else if (id == R.id.b_walk) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Walk, "walk");
        } else if (id == R.id.b_stopBreath) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_StopBreath, "stopBreath");
        } else if (id == R.id.b_enter) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Enter, "enter");
        } else if (id == R.id.b_turnLeft) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_TurnLeft, "turnLeft");
        } else if (id == R.id.b_turnRight) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_TurnRight, "turnRight");
        } else if (id == R.id.b_helpless) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Helpless, "helpless");
        } else if (id == R.id.b_withoutGPS) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_WithoutGPS, "withoutGPS");
        } else if (id == R.id.b_achieveGoal) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_AchieveGoal, "achieveGoal");
        } else if (id == R.id.b_turnAndSayHi) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_TurnAndSayHi, "turnAndSayHi");
        } else if (id == R.id.b_turnAndCry) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_TurnAndCry, "turnAndCry");
        } else if (id == R.id.b_listen) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Listen, "listen");
        } else if (id == R.id.b_notice) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Notice, "notice");
        } else if (id == R.id.b_answer) {
            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Answer, "answer");
        }
    }


}
