// Stand-in for the text field's end-icon state listener.
package endicon;

public interface IconStateListener {
}
