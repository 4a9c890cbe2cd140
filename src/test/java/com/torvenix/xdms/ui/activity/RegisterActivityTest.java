/*
 * Covers account registration: the path from the login screen's action to a new server user
 * holding every field the form collects, and the refusals for an empty name, mismatched passwords
 * and a name already taken. setUp resets the shared backend, logs everyone out and pins the cached
 * position to 上海, which the new user must carry as its city. submit fills the name, password and
 * confirmation and presses submit.
 */
package com.torvenix.xdms.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        // No one is logged in, so a successful registration is what puts a user into the session.
        UserSession.setUserinfo(null);
        AppCache.position.setAll(31.23, 121.47, "上海", "上海");
    }

    private static void type(RegisterActivity register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private static void submit(RegisterActivity register, String name, String password, String again) {
        type(register, R.id.editText_userNameReg, name);
        type(register, R.id.editText_passWordReg, password);
        type(register, R.id.editText_configPassWordReg, again);
        register.findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void registerFromLoginKeepsEachValueAndTheNewUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's action opens registration, and the form is built from the intent it
        // recorded, so the test follows the app's own path.
        login.findViewById(R.id.t_action).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        // A leading + and country code must be kept exactly as typed.
        type(register, R.id.editText_phoneNumReg, "+8613800000000");
        type(register, R.id.editText_realName, "赵小六");
        type(register, R.id.editText_describeReg, "会修电脑");
        // The girl button must store sgander 0.
        register.findViewById(R.id.radioButton_girlReg).performClick();
        register.findViewById(R.id.reg_birth_date).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(1990, 4, 12);
        // Months are zero-based, so updateDate(1990, 4, 12) is May 12th, checked below as
        // 1990-05-12.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The main looper is idled so the picked date is in the field before submit reads it.
        shadowOf(getMainLooper()).idle();
        submit(register, "赵六", "pw1", "pw1");

        assertTrue(Idle.until(() -> register.isFinishing()));
        // The new user is found on the server by the id the session now holds.
        BackendServer.User user = backend.users.get(UserSession.getUserinfo().getNuserid());
        assertEquals("赵六", user.susername);
        assertEquals("+8613800000000", user.sconinfo);
        assertEquals(0, user.sgander.intValue());
        assertEquals("pw1", user.spassword);
        assertEquals("会修电脑", user.sdescription);
        assertEquals("1990-05-12", new SimpleDateFormat("yyyy-MM-dd").format(user.tdate));
        assertEquals("赵小六", user.realName);
        assertEquals("上海", user.city);
        // Registration also finishes the login screen that opened it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesAnEmptyNameAMismatchAndATakenName() throws Exception {
        backend.addUser("赵六", "old");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // An empty name and then a password mismatch are each refused with their own toast.
        submit(register, "", "pw1", "pw1");
        assertEquals("请正确输入账号或密码", ShadowToast.getTextOfLatestToast());
        submit(register, "赵六", "pw1", "pw2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        submit(register, "赵六", "pw1", "pw1");
        // The taken name passes the local checks and is refused by the server; the backend keeps
        // only the earlier user and the session's id stays 0.
        assertTrue(Idle.until(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, backend.users.size());
        assertEquals(0, UserSession.getUserinfo().getNuserid());
    }
}
