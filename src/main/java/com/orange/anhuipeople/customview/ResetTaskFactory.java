package com.orange.anhuipeople.customview;

/**
 * The task a PaperButton posts once its release animation has run: the button's click.
 */
final class ResetTaskFactory {

    private ResetTaskFactory() {
    }

    static Runnable create(PaperButton button) {
        return button::performClick;
    }
}
