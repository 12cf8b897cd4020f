package unnamed;

/**
 * A host that can show and hide a progress indicator for the dialogs it opens.
 */
public interface BackInterface {
    void showProgress();

    void hideProgress();
}
