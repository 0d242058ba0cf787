package app.common;

/**
 * The answer to a dialog of PermissionDialogs.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
