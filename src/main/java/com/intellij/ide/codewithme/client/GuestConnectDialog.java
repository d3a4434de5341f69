/*
 * Builds the modal guest connection dialog. It shows a ConnectionForm in the center, an OK button
 * whose text changes with state, a cancel button that is hidden and disabled, and a south panel
 * with a proxy-settings link and a label. Almost every field read, field write and call goes
 * through MemberHandles, which resolves a field or Method from a numeric id plus a long key. The
 * key for each call is the method's own key, XORed with a constant or split into an int and two
 * shorts. Most methods also branch on whether GuestBundles.current() returns null. User-facing
 * text comes from decodeString, which reads the table unpacked by the static initializer, and
 * every Throwable is passed up unchanged through rethrow.
 */
package com.intellij.ide.codewithme.client;

import com.intellij.ide.eventlog.EventLogger;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.MemberHandles;
import com.jetbrains.thinclient.CodeWithMeGuestBundle;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements GuestHandle so the connection flow can show the dialog, change readiness, set the
 * message and reach the OK button. Most of these callbacks also take a long key, and every field
 * or method lookup inside them is made with that key.
 */
final class GuestConnectDialog extends DialogWrapper implements GuestHandle {
    private final ConnectionForm centerPanel;
    private final ConnectionSession session;
    private final JLabel messageLabel;
    private boolean ready;
    private boolean confirmed;
    /**
     * Filled once by the static initializer and indexed by decodeString. Entries stay in their
     * stored form until decodeString first asks for them.
     */
    private static final String[] encodedStrings;
    /**
     * Memo table of the same length as the unpacked table. decodeString stores each finished,
     * interned string here by index, so any entry is transformed at most once per class load.
     */
    private static final String[] decodedCache;

    GuestConnectDialog(ConnectionSession session, long key) {
        // No project, canBeParent set to true, and IDE-wide modality, so the dialog blocks the
        // whole IDE while it is open.
        super(null, true, DialogWrapper.IdeModalityType.IDE);
        // Two derived keys, each the incoming key XORed with a fixed constant: one goes to the
        // form's constructor and one to the button-text lookups below.
        long formKey = key ^ 0x120c7cdfe3d3L;
        long messageKey = key ^ 0x5a25ecbe6e99L;
        try {
            // Two boolean fields are initialized through handles before anything else reads them.
            // The branch that picks the OK text below reads back the same handle id that is
            // written true here.
            MemberHandles.field(6856115777781986434L, key).setBoolean(this, true);
            MemberHandles.field(6856085532919153799L, key).setBoolean(this, false);
            // The label is created before a JLabel field is read back through a handle and colored
            // gray on the next line.
            this.messageLabel = new JLabel();
            ((JLabel) MemberHandles.field(6855683899766461383L, key).get(this)).setForeground(JBColor.GRAY);
            this.session = session;
            // The form receives the session, its own derived key and this dialog. It is created
            // before init(), because init() builds the dialog content through createCenterPanel,
            // which returns a ConnectionForm field.
            this.centerPanel = new ConnectionForm(session, formKey, this);
            ((ConnectionForm) MemberHandles.field(6855609289415321954L, key).get(this))
                    .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
            // Both branches get the OK text from the same static method handle, with messageKey
            // and an empty parameter array. They differ only in the decodeString id passed as the
            // first argument.
            String okText;
            if (MemberHandles.field(6856115777781986434L, key).getBoolean(this)) {
                // The id is plain arithmetic on a char cast: (char) -32285 is 33251, so the first
                // argument is -862047390 + 33251. decodeString then takes the id XOR seed down to
                // 16 bits to pick the entry.
                Object[] arguments = MemberHandles.args(decodeString(-862047390 - -(char) -32285,
                        -862047390 - -(char) -21319, (int) key), messageKey, new Object[0]);
                Method method = MemberHandles.method(6652805477224546795L, key);
                try {
                    okText = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object[] arguments = MemberHandles.args(decodeString(-862047390 - -(char) -32286, 862047390 - 32643,
                        (int) key), messageKey, new Object[0]);
                Method method = MemberHandles.method(6652805477224546795L, key);
                try {
                    okText = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Sets the OK action's name before init(), so the button that init() creates shows
            // this text from the start.
            setOKButtonText(okText);
            // The cancel action is disabled before init(). Its button is hidden only after init(),
            // because getButton can find a button only once init() has built the button row.
            getCancelAction().setEnabled(false);
            init();
            getButton(getCancelAction()).setVisible(false);
            // Makes the form a child of the dialog's disposable, so disposing the dialog also
            // disposes the form.
            Disposer.register(getDisposable(),
                    (ConnectionForm) MemberHandles.field(6855609289415321954L, key).get(this));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds a 64-bit key from an int and two shorts, fetches the link text from a static method
     * handle with a derived key and an empty parameter array, and returns a link whose click runs
     * onProxySettingsAction.
     */
    private JComponent createActionLink(int keyHigh, short keyMiddle, short keyLow) {
        try {
            // Widening a short copies its sign bit into the upper bits. So each short is shifted
            // to the top 16 bits and then brought back with >>>, which drops those copied bits.
            // Example: keyHigh 0x1234, keyMiddle (short) 0xABCD and keyLow (short) 0x8001 give
            // 0x0000_1234_ABCD_8001. This undoes the >>> 32, << 32 >>> 48 and << 48 >>> 48 split
            // used elsewhere in this class.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] arguments = MemberHandles.args(decodeString(-1092861660 - -28570, -1092861660 - -27712, (int) key),
                    key ^ 0x46189efc6b60L, new Object[0]);
            Method method = MemberHandles.method(6461151885246858258L, key);
            String text;
            try {
                text = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The method reference keeps the link tied to this dialog instance, so the proxy
            // settings open with this dialog's content panel as parent.
            return new ActionLink(text, this::onProxySettingsAction);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @Nullable
    public JComponent getPreferredFocusedComponent() {
        // Gets the component to focus by calling a method handle, with focusKey, on the object
        // held in a field of this dialog. When GuestBundles.current() is non-null, that result is
        // returned even if it is null. Otherwise a null result falls back to DialogWrapper's
        // default choice.
        try {
            // This key is passed with every handle id in this method and is the base that focusKey
            // is XORed from.
            long key = 12181762000363L;
            long focusKey = key ^ 0x58f83d7ddb93L;
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            Object target = MemberHandles.field(-4068900670096379442L, key).get(this);
            Object[] arguments = MemberHandles.args(focusKey);
            Method method = MemberHandles.method(-4067549888836143370L, key);
            JComponent c;
            try {
                c = (JComponent) method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The non-null bundles path skips the fallback, so it may return null to
            // DialogWrapper.
            if (bundles != null) {
                return c;
            }
            return c != null ? c : super.getPreferredFocusedComponent();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected JComponent createCenterPanel() {
        // Returns the ConnectionForm stored in the field that the handle resolves to. init() calls
        // this while building the content, so that field has to be assigned before init() runs in
        // the constructor.
        try {
            return (ConnectionForm) MemberHandles.field(-7257521241075340018L, 85282326878507L).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @Nullable
    protected Border createContentPaneBorder() {
        return null;
    }

    @Override
    protected JComponent createSouthPanel() {
        // Reuses DialogWrapper's own button row and gives it the default border, which the content
        // pane no longer supplies.
        JComponent buttons = super.createSouthPanel();
        buttons.setBorder(createDefaultBorder());
        return buttons;
    }

    @Override
    protected void createDefaultActions() {
        // Runs after the default actions exist and turns off DialogWrapper's automatic resizing of
        // the window to fit its content.
        super.createDefaultActions();
        setAutoAdjustable(false);
    }

    @Override
    @NotNull
    protected ActionListener createCancelAction() {
        // The listener DialogWrapper uses for cancel handling runs onRetryAction instead of
        // closing the dialog.
        return this::onRetryAction;
    }

    @Override
    public void doCancelAction(AWTEvent source) {
        try {
            long key = 88079312276948L;
            long closeKey = key ^ 0x3955e05b33e1L;
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            if (bundles != null) {
                return;
            }
            // The early return skips super.doCancelAction for window-closing events, so
            // DialogWrapper's cancel path, which closes the dialog, does not run when the user
            // closes the window.
            if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
                Object[] arguments = MemberHandles.args(closeKey);
                Method method = MemberHandles.method(-3480664275111304675L, key);
                try {
                    method.invoke(this, arguments);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            super.doCancelAction(source);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Optionally runs a static check, then invokes a method handle on this dialog. The guarded
     * part runs only when bundles is null and the boolean field read here is false.
     */
    private void refreshState(long key) {
        try {
            long checkKey = key ^ 0x4d2d12f7db98L;
            // Splits checkKey into its upper 32 bits and the two 16-bit halves of its lower word.
            // For example, 0x0000_1234_ABCD_8001 gives 0x1234, 0xABCD and 0x8001, the same split
            // that createActionLink reverses.
            int keyHigh = (int) (checkKey >>> 32);
            int keyMiddle = (int) (checkKey << 32 >>> 48);
            int keyLow = (int) (checkKey << 48 >>> 48);
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            if (bundles == null && !MemberHandles.field(-263484119948601360L, key).getBoolean(this)) {
                // arguments starts as the null bundles array. Method.invoke treats a null argument
                // array as no arguments, so for a negative key the handle below is called with
                // none and the check is skipped.
                Object[] arguments = bundles;
                // For a non-negative key, the static check gets the split key parts and the
                // content pane. A false result returns before either invocation below.
                if (key >= 0L) {
                    Object[] checkArguments = MemberHandles.args(keyHigh, (short) keyMiddle, getContentPane(),
                            (short) keyLow);
                    Method check = MemberHandles.method(-265267609381269967L, key);
                    boolean passed;
                    try {
                        passed = (Boolean) check.invoke(null, checkArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!passed) {
                        return;
                    }
                    arguments = MemberHandles.noArgs();
                }
                Method method = MemberHandles.method(-265627397337727335L, key);
                try {
                    method.invoke(this, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // This invocation runs on every path that does not return early. When the guarded
            // block above ran, the same handle is therefore invoked twice in a row.
            Object[] arguments = MemberHandles.noArgs();
            Method method = MemberHandles.method(-265627397337727335L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void doCancelAction() {
        try {
            long key = 50120541563074L;
            Object[] arguments = MemberHandles.noArgs();
            Method method = MemberHandles.method(7685121811570501742L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected void doOKAction() {
        try {
            long key = 85968100721340L;
            // Each call below has its own key, derived from the method key by XOR. statsKey is
            // split further into an int and two 16-bit parts, the shape the statistics call takes.
            long loggerKey = key ^ 0x29c98b47e05dL;
            long onKey = key ^ 0x10ec136512fdL;
            long offKey = key ^ 0x2e8c5c03caafL;
            long sessionKey = key ^ 0x579b625d95b5L;
            long statsKey = key ^ 0x5a77ced391eaL;
            int statsHigh = (int) (statsKey >>> 32);
            int statsMiddle = (int) (statsKey << 32 >>> 48);
            int statsLow = (int) (statsKey << 48 >>> 48);
            long resultKey = key ^ 0x7c97f3d6f84fL;
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            // The try/finally makes sure the session still gets the result call if logging, the
            // session call or super.doOKAction() throws. The original exception still propagates
            // afterwards through rethrow.
            try {
                Object[] loggerArguments = MemberHandles.args(loggerKey);
                Method loggerMethod = MemberHandles.method(226860445194107750L, key);
                EventLogger events;
                try {
                    events = (EventLogger) loggerMethod.invoke(null, loggerArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Logs one of two events: the first when bundles is null and the boolean field is
                // true, the second in every other case. Each uses its own derived key.
                if (bundles == null && MemberHandles.field(62713844113288057L, key).getBoolean(this)) {
                    Object[] arguments = MemberHandles.args(onKey);
                    Method method = MemberHandles.method(63041390943210650L, key);
                    try {
                        method.invoke(events, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object[] arguments = MemberHandles.args(offKey);
                    Method method = MemberHandles.method(62968674542439436L, key);
                    try {
                        method.invoke(events, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Passes the value of a field of this dialog, together with sessionKey, to a
                // static method. This happens before the statistic is recorded.
                Object[] sessionArguments = MemberHandles.args(
                        MemberHandles.field(60923952614128732L, key).get(this), sessionKey);
                Method sessionMethod = MemberHandles.method(60814213557833272L, key);
                try {
                    sessionMethod.invoke(null, sessionArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] statsArguments = MemberHandles.args(statsHigh, (short) statsMiddle, (short) statsLow);
                Method statsMethod = MemberHandles.method(226906065161484373L, key);
                try {
                    statsMethod.invoke(events, statsArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Called last in the try, so the dialog closes with the OK exit code only after
                // the logging and session calls have succeeded.
                super.doOKAction();
            } finally {
                ConnectionSession target = (ConnectionSession) MemberHandles.field(60923952614128732L, key).get(this);
                // The flag sent to the session is the field value inverted when bundles is null. A
                // true field sends false and a false field sends true; when bundles are present,
                // the value goes through as read.
                boolean flag = MemberHandles.field(62713844113288057L, key).getBoolean(this);
                if (bundles == null) {
                    flag = !flag;
                }
                Object[] arguments = MemberHandles.args(resultKey, flag);
                Method method = MemberHandles.method(280041393368104479L, key);
                try {
                    method.invoke(target, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // com.intellij.ide.codewithme.client.GuestHandle
    public void showDialog(long key) {
        try {
            long showKey = key ^ 0x37aa8cf9c551L;
            // Same 32/16/16 split as elsewhere in this class. The middle and low parts are passed
            // as shorts, so values above 0x7FFF become negative shorts, and the receiver can
            // restore them with >>>.
            int keyHigh = (int) (showKey >>> 32);
            int keyMiddle = (int) (showKey << 32 >>> 48);
            int keyLow = (int) (showKey << 48 >>> 48);
            SplashManagerKt.hideSplashBeforeShow(getWindow());
            Object[] arguments = MemberHandles.args(MemberHandles.field(-2061693090476630041L, key).get(this),
                    keyHigh, (short) keyMiddle, (short) keyLow);
            Method method = MemberHandles.method(-2062153054042663382L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            show();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // com.intellij.ide.codewithme.client.GuestHandle
    public void setReady(boolean ready, long key) {
        try {
            long updateKey = key ^ 0x3be022ec914L;
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            MemberHandles.field(-3073793506229485840L, key).setBoolean(this, ready);
            if (bundles != null) {
                return;
            }
            // A false ready sets a second boolean field to true. This method never sets that field
            // back to false, so it stays set for later calls.
            if (!ready) {
                MemberHandles.field(-3073754465204187403L, key).setBoolean(this, true);
            }
            // Ends by invoking a method handle on this dialog with updateKey, after both fields
            // have their new values.
            Object[] arguments = MemberHandles.args(updateKey);
            Method method = MemberHandles.method(-3075819969414221638L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Picks one of three decodeString entries, turns it into the OK text through a static method
     * handle with messageKey and an empty parameter array, and sets it. With bundles null: if the
     * first field is false, the first entry is used. If it is true, the second field decides: true
     * with a non-negative key gives the second entry, anything else the third.
     */
    private void updateOkButtonText(long key) {
        try {
            long messageKey = key ^ 0x3875137c2dffL;
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            String displayConnect;
            int flag = MemberHandles.field(2036667897541507044L, key).getBoolean(this) ? 1 : 0;
            if (bundles == null && flag == 0) {
                Object[] arguments = MemberHandles.args(decodeString(861785250 - (char) -10628,
                        861785250 - (char) -3906, (int) key), messageKey, new Object[0]);
                Method method = MemberHandles.method(2248951003258569357L, key);
                try {
                    displayConnect = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // When bundles are present, flag keeps the first field's value and skips the
                // second field.
                if (bundles == null) {
                    flag = MemberHandles.field(2036708020826998753L, key).getBoolean(this) ? 1 : 0;
                }
                if (key >= 0L && flag != 0) {
                    Object[] arguments = MemberHandles.args(decodeString(861785250 - (char) -10622,
                            861654180 + (char) -10346, (int) key), messageKey, new Object[0]);
                    Method method = MemberHandles.method(2248951003258569357L, key);
                    try {
                        displayConnect = (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    if (key >= 0L) {
                        // For a non-negative key, the int flag is reused to hold the id of the
                        // third entry. For a negative key, its 0 or 1 value is passed as the id
                        // unchanged.
                        flag = 861785250 - (char) -10629;
                    }
                    Object[] arguments = MemberHandles.args(decodeString(flag, 861785250 - (char) -1029, (int) key),
                            messageKey, new Object[0]);
                    Method method = MemberHandles.method(2248951003258569357L, key);
                    try {
                        displayConnect = (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Sets the OK action's name, so the already-created button updates its text.
            setOKButtonText(displayConnect);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // com.intellij.ide.codewithme.client.GuestHandle
    public void setMessage(@Nullable String message, long key) {
        try {
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            JLabel label = (JLabel) MemberHandles.field(1266442529907187056L, key).get(this);
            String text = message;
            if (bundles == null) {
                text = text == null ? "" : message;
            }
            label.setText(text);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override // com.intellij.ide.codewithme.client.GuestHandle
    public JButton getOkButton() {
        // getButton finds the OK button only after init() has built the button row.
        return getButton(getOKAction());
    }

    @NotNull
    protected JPanel createSouthAdditionalPanel() {
        try {
            long key = 101771555883295L;
            long linkKey = key ^ 0x1393c84c91a1L;
            // Same 32/16/16 split of the derived key as in the other methods; the called method
            // rebuilds the full value from the three parts.
            int keyHigh = (int) (linkKey >>> 32);
            int keyMiddle = (int) (linkKey << 32 >>> 48);
            int keyLow = (int) (linkKey << 48 >>> 48);
            CodeWithMeGuestBundle[] bundles = GuestBundles.current();
            JPanel panel = new JPanel(new FlowLayout());
            Object[] linkArguments = MemberHandles.args(keyHigh, (short) keyMiddle, (short) keyLow);
            Method linkMethod = MemberHandles.method(-3784521294413317712L, key);
            JComponent link;
            try {
                link = (JComponent) linkMethod.invoke(this, linkArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            panel.add(link);
            // With bundles present, the method first makes a static call with 20 and then returns
            // the panel holding only the link, without the gap or the label.
            if (bundles != null) {
                Object[] arguments = MemberHandles.args(20);
                Method method = MemberHandles.method(-3784461561743989208L, key);
                try {
                    method.invoke(null, arguments);
                    return panel;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            panel.add(Box.createHorizontalStrut(20));
            panel.add((JLabel) MemberHandles.field(-3784070964636072033L, key).get(this));
            return panel;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Invokes a method handle on this dialog with the method key XORed by a constant. This is what
     * the cancel listener from createCancelAction triggers, and it leaves the dialog open.
     */
    private void onRetryAction(ActionEvent ev) {
        try {
            long key = 88087522139736L;
            Object[] arguments = MemberHandles.args(key ^ 0x39530932a06dL);
            Method method = MemberHandles.method(6646805413099516305L, key);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Gets a target object from a static method handle, calls a method on it with callKey and the
     * value of a static field, and only then opens the HTTP proxy settings editor.
     */
    private void onProxySettingsAction(ActionEvent ev) {
        try {
            long key = 105099673109096L;
            long lookupKey = key ^ 0x386fe5f26089L;
            long callKey = key ^ 0x2c6019908634L;
            Object[] lookupArguments = MemberHandles.args(lookupKey);
            Method lookupMethod = MemberHandles.method(-8939106529297810510L, key);
            Object target;
            try {
                target = lookupMethod.invoke(null, lookupArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] arguments = MemberHandles.args(callKey,
                    MemberHandles.field(-9219724469855372550L, key).get(null));
            Method method = MemberHandles.method(-9003280135111311981L, key);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The content panel is the parent for the proxy editor, so the settings dialog opens
            // over this dialog.
            HttpConfigurable.editConfigurable(getContentPanel());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Never returns normally: it always ends by throwing IllegalStateException with a message
     * formatted from decodeString entries. The first format argument is always set. The second is
     * set only when bundles is null, using one entry for index 1 and another for any other index;
     * otherwise it stays null.
     */
    private static void failWithFormattedMessage(int index) {
        long key = 104525351859332L;
        CodeWithMeGuestBundle[] bundles = GuestBundles.current();
        String format = decodeString(1267184760 + (char) -22520, -1267184760 - 19457, (int) key);
        Object[] objArr = new Object[2];
        objArr[0] = decodeString(1267184760 + (char) -22519, -1267184760 - 21622, (int) key);
        if (bundles == null) {
            switch (index) {
                case 1:
                    objArr[1] = decodeString(1267184760 + (char) -22505, -1267184760 + -(char) -20218, (int) key);
                    break;
                default:
                    objArr[1] = decodeString(1267184760 + (char) -22506, 1267184760 + (char) -23293, (int) key);
                    break;
            }
        }
        throw new IllegalStateException(String.format(format, objArr));
    }

    /**
     * Returns the interned string for one table entry, transforming it on first request and
     * serving it from decodedCache afterwards. The low byte of the entry's first char picks a
     * mask, two starting keys come from the low two bytes of seed XOR streamKey, and each char is
     * XORed with the key for its position parity, which then moves forward.
     */
    private static String decodeString(int id, int streamKey, int seed) {
        // The & 65535 keeps the index non-negative even when id or seed is negative. The arrays
        // hold 10 slots, so only results from 0 to 9 select an entry.
        int index = ((id ^ seed) ^ (-6142)) & 65535;
        // The cache is keyed by index alone. A later call that reaches the same index gets the
        // first result even if it passes a different streamKey.
        if (decodedCache[index] == null) {
            char[] charArray = encodedStrings[index].toCharArray();
            int mask;
            // The low byte, from 0 to 255, picks one of 256 masks: cases 0 to 254 are listed, and
            // 255 falls to the default.
            switch (charArray[0] & 255) {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 207;
                    break;
                case 2:
                    mask = 196;
                    break;
                case 3:
                    mask = 3;
                    break;
                case 4:
                    mask = 22;
                    break;
                case 5:
                    mask = 36;
                    break;
                case 6:
                    mask = 232;
                    break;
                case 7:
                    mask = 227;
                    break;
                case 8:
                    mask = 151;
                    break;
                case 9:
                    mask = 206;
                    break;
                case 10:
                    mask = 92;
                    break;
                case 11:
                    mask = 142;
                    break;
                case 12:
                    mask = 173;
                    break;
                case 13:
                    mask = 153;
                    break;
                case 14:
                    mask = 101;
                    break;
                case 15:
                    mask = 185;
                    break;
                case 16:
                    mask = 170;
                    break;
                case 17:
                    mask = 255;
                    break;
                case 18:
                    mask = 155;
                    break;
                case 19:
                    mask = 68;
                    break;
                case 20:
                    mask = 225;
                    break;
                case 21:
                    mask = 81;
                    break;
                case 22:
                    mask = 107;
                    break;
                case 23:
                    mask = 25;
                    break;
                case 24:
                    mask = 108;
                    break;
                case 25:
                    mask = 245;
                    break;
                case 26:
                    mask = 71;
                    break;
                case 27:
                    mask = 243;
                    break;
                case 28:
                    mask = 224;
                    break;
                case 29:
                    mask = 221;
                    break;
                case 30:
                    mask = 250;
                    break;
                case 31:
                    mask = 93;
                    break;
                case 32:
                    mask = 218;
                    break;
                case 33:
                    mask = 156;
                    break;
                case 34:
                    mask = 171;
                    break;
                case 35:
                    mask = 106;
                    break;
                case 36:
                    mask = 75;
                    break;
                case 37:
                    mask = 160;
                    break;
                case 38:
                    mask = 9;
                    break;
                case 39:
                    mask = 120;
                    break;
                case 40:
                    mask = 247;
                    break;
                case 41:
                    mask = 240;
                    break;
                case 42:
                    mask = 180;
                    break;
                case 43:
                    mask = 110;
                    break;
                case 44:
                    mask = 125;
                    break;
                case 45:
                    mask = 137;
                    break;
                case 46:
                    mask = 76;
                    break;
                case 47:
                    mask = 152;
                    break;
                case 48:
                    mask = 193;
                    break;
                case 49:
                    mask = 85;
                    break;
                case 50:
                    mask = 103;
                    break;
                case 51:
                    mask = 60;
                    break;
                case 52:
                    mask = 251;
                    break;
                case 53:
                    mask = 77;
                    break;
                case 54:
                    mask = 214;
                    break;
                case 55:
                    mask = 41;
                    break;
                case 56:
                    mask = 134;
                    break;
                case 57:
                    mask = 216;
                    break;
                case 58:
                    mask = 94;
                    break;
                case 59:
                    mask = 118;
                    break;
                case 60:
                    mask = 8;
                    break;
                case 61:
                    mask = 231;
                    break;
                case 62:
                    mask = 139;
                    break;
                case 63:
                    mask = 48;
                    break;
                case 64:
                    mask = 129;
                    break;
                case 65:
                    mask = 230;
                    break;
                case 66:
                    mask = 249;
                    break;
                case 67:
                    mask = 62;
                    break;
                case 68:
                    mask = 159;
                    break;
                case 69:
                    mask = 177;
                    break;
                case 70:
                    mask = 13;
                    break;
                case 71:
                    mask = 64;
                    break;
                case 72:
                    mask = 124;
                    break;
                case 73:
                    mask = 87;
                    break;
                case 74:
                    mask = 254;
                    break;
                case 75:
                    mask = 188;
                    break;
                case 76:
                    mask = 46;
                    break;
                case 77:
                    mask = 178;
                    break;
                case 78:
                    mask = 168;
                    break;
                case 79:
                    mask = 56;
                    break;
                case 80:
                    mask = 105;
                    break;
                case 81:
                    mask = 192;
                    break;
                case 82:
                    mask = 167;
                    break;
                case 83:
                    mask = 121;
                    break;
                case 84:
                    mask = 112;
                    break;
                case 85:
                    mask = 27;
                    break;
                case 86:
                    mask = 246;
                    break;
                case 87:
                    mask = 72;
                    break;
                case 88:
                    mask = 158;
                    break;
                case 89:
                    mask = 190;
                    break;
                case 90:
                    mask = 165;
                    break;
                case 91:
                    mask = 154;
                    break;
                case 92:
                    mask = 179;
                    break;
                case 93:
                    mask = 200;
                    break;
                case 94:
                    mask = 79;
                    break;
                case 95:
                    mask = 50;
                    break;
                case 96:
                    mask = 244;
                    break;
                case 97:
                    mask = 19;
                    break;
                case 98:
                    mask = 198;
                    break;
                case 99:
                    mask = 59;
                    break;
                case 100:
                    mask = 119;
                    break;
                case 101:
                    mask = 84;
                    break;
                case 102:
                    mask = 70;
                    break;
                case 103:
                    mask = 234;
                    break;
                case 104:
                    mask = 162;
                    break;
                case 105:
                    mask = 30;
                    break;
                case 106:
                    mask = 187;
                    break;
                case 107:
                    mask = 18;
                    break;
                case 108:
                    mask = 157;
                    break;
                case 109:
                    mask = 241;
                    break;
                case 110:
                    mask = 136;
                    break;
                case 111:
                    mask = 145;
                    break;
                case 112:
                    mask = 73;
                    break;
                case 113:
                    mask = 194;
                    break;
                case 114:
                    mask = 42;
                    break;
                case 115:
                    mask = 235;
                    break;
                case 116:
                    mask = 203;
                    break;
                case 117:
                    mask = 15;
                    break;
                case 118:
                    mask = 229;
                    break;
                case 119:
                    mask = 150;
                    break;
                case 120:
                    mask = 80;
                    break;
                case 121:
                    mask = 223;
                    break;
                case 122:
                    mask = 6;
                    break;
                case 123:
                    mask = 89;
                    break;
                case 124:
                    mask = 141;
                    break;
                case 125:
                    mask = 143;
                    break;
                case 126:
                    mask = 114;
                    break;
                case 127:
                    mask = 228;
                    break;
                case 128:
                    mask = 197;
                    break;
                case 129:
                    mask = 147;
                    break;
                case 130:
                    mask = 169;
                    break;
                case 131:
                    mask = 222;
                    break;
                case 132:
                    mask = 175;
                    break;
                case 133:
                    mask = 210;
                    break;
                case 134:
                    mask = 135;
                    break;
                case 135:
                    mask = 195;
                    break;
                case 136:
                    mask = 35;
                    break;
                case 137:
                    mask = 208;
                    break;
                case 138:
                    mask = 191;
                    break;
                case 139:
                    mask = 189;
                    break;
                case 140:
                    mask = 133;
                    break;
                case 141:
                    mask = 40;
                    break;
                case 142:
                    mask = 131;
                    break;
                case 143:
                    mask = 14;
                    break;
                case 144:
                    mask = 132;
                    break;
                case 145:
                    mask = 5;
                    break;
                case 146:
                    mask = 104;
                    break;
                case 147:
                    mask = 102;
                    break;
                case 148:
                    mask = 174;
                    break;
                case 149:
                    mask = 43;
                    break;
                case 150:
                    mask = 10;
                    break;
                case 151:
                    mask = 99;
                    break;
                case 152:
                    mask = 242;
                    break;
                case 153:
                    mask = 66;
                    break;
                case 154:
                    mask = 217;
                    break;
                case 155:
                    mask = 0;
                    break;
                case 156:
                    mask = 26;
                    break;
                case 157:
                    mask = 21;
                    break;
                case 158:
                    mask = 32;
                    break;
                case 159:
                    mask = 182;
                    break;
                case 160:
                    mask = 181;
                    break;
                case 161:
                    mask = 51;
                    break;
                case 162:
                    mask = 33;
                    break;
                case 163:
                    mask = 11;
                    break;
                case 164:
                    mask = 57;
                    break;
                case 165:
                    mask = 164;
                    break;
                case 166:
                    mask = 215;
                    break;
                case 167:
                    mask = 28;
                    break;
                case 168:
                    mask = 24;
                    break;
                case 169:
                    mask = 1;
                    break;
                case 170:
                    mask = 213;
                    break;
                case 171:
                    mask = 239;
                    break;
                case 172:
                    mask = 58;
                    break;
                case 173:
                    mask = 219;
                    break;
                case 174:
                    mask = 226;
                    break;
                case 175:
                    mask = 95;
                    break;
                case 176:
                    mask = 212;
                    break;
                case 177:
                    mask = 97;
                    break;
                case 178:
                    mask = 109;
                    break;
                case 179:
                    mask = 96;
                    break;
                case 180:
                    mask = 65;
                    break;
                case 181:
                    mask = 127;
                    break;
                case 182:
                    mask = 63;
                    break;
                case 183:
                    mask = 248;
                    break;
                case 184:
                    mask = 149;
                    break;
                case 185:
                    mask = 90;
                    break;
                case 186:
                    mask = 83;
                    break;
                case 187:
                    mask = 88;
                    break;
                case 188:
                    mask = 47;
                    break;
                case 189:
                    mask = 202;
                    break;
                case 190:
                    mask = 122;
                    break;
                case 191:
                    mask = 12;
                    break;
                case 192:
                    mask = 138;
                    break;
                case 193:
                    mask = 183;
                    break;
                case 194:
                    mask = 123;
                    break;
                case 195:
                    mask = 55;
                    break;
                case 196:
                    mask = 23;
                    break;
                case 197:
                    mask = 39;
                    break;
                case 198:
                    mask = 82;
                    break;
                case 199:
                    mask = 186;
                    break;
                case 200:
                    mask = 172;
                    break;
                case 201:
                    mask = 4;
                    break;
                case 202:
                    mask = 163;
                    break;
                case 203:
                    mask = 29;
                    break;
                case 204:
                    mask = 17;
                    break;
                case 205:
                    mask = 113;
                    break;
                case 206:
                    mask = 20;
                    break;
                case 207:
                    mask = 116;
                    break;
                case 208:
                    mask = 252;
                    break;
                case 209:
                    mask = 91;
                    break;
                case 210:
                    mask = 161;
                    break;
                case 211:
                    mask = 148;
                    break;
                case 212:
                    mask = 201;
                    break;
                case 213:
                    mask = 128;
                    break;
                case 214:
                    mask = 69;
                    break;
                case 215:
                    mask = 146;
                    break;
                case 216:
                    mask = 86;
                    break;
                case 217:
                    mask = 184;
                    break;
                case 218:
                    mask = 37;
                    break;
                case 219:
                    mask = 253;
                    break;
                case 220:
                    mask = 166;
                    break;
                case 221:
                    mask = 211;
                    break;
                case 222:
                    mask = 209;
                    break;
                case 223:
                    mask = 100;
                    break;
                case 224:
                    mask = 52;
                    break;
                case 225:
                    mask = 49;
                    break;
                case 226:
                    mask = 237;
                    break;
                case 227:
                    mask = 130;
                    break;
                case 228:
                    mask = 140;
                    break;
                case 229:
                    mask = 111;
                    break;
                case 230:
                    mask = 2;
                    break;
                case 231:
                    mask = 61;
                    break;
                case 232:
                    mask = 45;
                    break;
                case 233:
                    mask = 7;
                    break;
                case 234:
                    mask = 144;
                    break;
                case 235:
                    mask = 236;
                    break;
                case 236:
                    mask = 53;
                    break;
                case 237:
                    mask = 67;
                    break;
                case 238:
                    mask = 220;
                    break;
                case 239:
                    mask = 233;
                    break;
                case 240:
                    mask = 74;
                    break;
                case 241:
                    mask = 54;
                    break;
                case 242:
                    mask = 199;
                    break;
                case 243:
                    mask = 117;
                    break;
                case 244:
                    mask = 34;
                    break;
                case 245:
                    mask = 98;
                    break;
                case 246:
                    mask = 115;
                    break;
                case 247:
                    mask = 176;
                    break;
                case 248:
                    mask = 31;
                    break;
                case 249:
                    mask = 78;
                    break;
                case 250:
                    mask = 238;
                    break;
                case 251:
                    mask = 204;
                    break;
                case 252:
                    mask = 38;
                    break;
                case 253:
                    mask = 44;
                    break;
                case 254:
                    mask = 16;
                    break;
                default:
                    mask = 205;
                    break;
            }
            // Each starting key is a byte of seed XOR streamKey minus the mask, brought back into
            // 0 to 255. For example, a byte of 16 with a mask of 200 gives -184, which becomes 72.
            int evenKey = ((seed ^ streamKey) & 255) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key uses bits 8 to 15 of seed XOR streamKey: & 65535 keeps the low
            // 16 bits, and >>> 8 moves the upper byte down.
            int oddKey = ((((seed ^ streamKey) & 65535) >>> 8) & 255) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions keep separate keys. After each char is transformed, its key
            // becomes that output char XOR the old key rotated right by 3 within a byte; a key of
            // 1 rotates to 32, and a key of 8 to 1. Every output therefore depends on all earlier
            // chars of the same parity, so the chars must be handled in order.
            for (int position = 0; position < charArray.length; position++) {
                charArray[position] = (char) (charArray[position] ^ (position % 2 == 0 ? evenKey : oddKey));
                if (position % 2 == 0) {
                    evenKey = (charArray[position] ^ (((evenKey >>> 3) | (evenKey << 5)) & 255)) & 255;
                } else {
                    oddKey = (charArray[position] ^ (((oddKey >>> 3) | (oddKey << 5)) & 255)) & 255;
                }
            }
            // Interned so the returned strings share one instance with any equal interned string,
            // and the cached copy is the one every later call returns.
            decodedCache[index] = new String(charArray).intern();
        }
        return decodedCache[index];
    }

    // Unpacks the two groups of length-prefixed string entries into the lookup table.
    static {
        // Ten slots, matching decodedCache. Each unpacked entry goes into the next slot, counted
        // by count across both groups.
        String[] decoded = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // partLength is the char count of the entry being read; the first entry of each group gets
        // its length from a fixed value set here or at the group reset.
        char partLength = '\f';
        int position = -1;
        // char i of an entry is XORed with xorKey ^ mask[i % 7]. The seven-step mask cycle starts
        // again at each entry, while xorKey stays the same for a whole group.
        int xorKey = 125;
        boolean lastGroup = false;
        while (true) {
            position++;
            // position moves forward before reading, so after the first entry it steps past the
            // length char that was just read.
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int charIndex = 0;
            // do/while runs the body once before the bound check, so at least the first char of
            // every entry is XORed.
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 58;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 110;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            // After an entry, the char at the new position gives the length of the next entry, and
            // the loop continues while the group still has chars left.
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // The loop ends after the second group. After the first group, position, length,
            // xorKey and the group flag are reset for the second group.
            if (lastGroup) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\u0012';
            position = -1;
            xorKey = 3;
            lastGroup = true;
        }
        // Both tables are assigned once unpacking is finished, so decodeString sees the complete
        // table and an empty cache of the same size.
        encodedStrings = decoded;
        decodedCache = new String[10];
    }

    /**
     * Throws th unchanged. The cast to the type variable T is unchecked and erased, so checked
     * exceptions pass without being wrapped or declared. The RuntimeException return type lets
     * callers write throw rethrow(t), which tells the compiler that the path ends there; the
     * method itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
