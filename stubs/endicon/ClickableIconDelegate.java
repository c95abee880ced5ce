// Stand-in for the text field's custom end icon: a click runs the action it was given.
package endicon;

public class ClickableIconDelegate {
    public Runnable action;

    public void onIconClicked() {
        if (action != null) {
            action.run();
        }
    }
}
