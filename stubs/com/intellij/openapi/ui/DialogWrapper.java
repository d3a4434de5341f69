// Stand-in for the IDE platform's dialog: its panels and actions as Swing components, shown in a Swing dialog where there is a screen.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Constructors here ignore the project, the parent flag and the modality, which the platform uses
 * for the window's owner and modality.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final JRootPane rootPane = new JRootPane();
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Disposable disposable = () -> { };
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      createCancelAction().actionPerformed(e);
    }
  };
  private String title = "";
  private boolean modal = true;
  private boolean resizable = true;
  private Dimension size;
  private int exitCode = CANCEL_EXIT_CODE;
  private JDialog dialog;

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modality) {
  }

  protected DialogWrapper(boolean canBeParent) {
  }

  protected abstract JComponent createCenterPanel();

  /** Builds the panels; the subclass calls it once its fields are set. */
  protected void init() {
    createDefaultActions();
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    contentPanel.add(createSouthPanel(), BorderLayout.SOUTH);
    contentPanel.setBorder(createContentPaneBorder());
    rootPane.setContentPane(contentPanel);
  }

  protected void createDefaultActions() {
  }

  protected JComponent createSouthPanel() {
    JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    south.add(getButton(okAction));
    south.add(getButton(cancelAction));
    return south;
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected static Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected void setAutoAdjustable(boolean autoAdjustable) {
  }

  protected ActionListener createCancelAction() {
    return e -> doCancelAction(null);
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  /**
   * Only the Swing dialog is disposed here; the platform's close also disposes the dialog's
   * disposable, which this stub never does.
   */
  public void close(int exitCode) {
    this.exitCode = exitCode;
    if (dialog != null) dialog.dispose();
  }

  public void show() {
    if (GraphicsEnvironment.isHeadless()) return;
    dialog = new JDialog((Window)null, title);
    dialog.setModal(modal);
    dialog.setResizable(resizable);
    dialog.setContentPane(contentPanel);
    if (size != null) dialog.setSize(size); else dialog.pack();
    dialog.setVisible(true);
  }

  public int getExitCode() {
    return exitCode;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
  }

  public void setSize(int width, int height) {
    size = new Dimension(width, height);
  }

  public Dimension getPreferredSize() {
    return contentPanel.getPreferredSize();
  }

  /**
   * Only forgets a set size here, applied at the next show; the platform's packs the showing
   * window at once.
   */
  public void pack() {
    size = null;
  }

  public Window getWindow() {
    return dialog;
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  protected Action getOKAction() {
    return okAction;
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected JButton getButton(Action action) {
    return buttons.computeIfAbsent(action, JButton::new);
  }

  public JComponent getContentPanel() {
    return contentPanel;
  }

  public Container getContentPane() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return rootPane;
  }

  public Disposable getDisposable() {
    return disposable;
  }
}
