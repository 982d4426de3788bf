package databinding;

/**
 * Stand-in for the data-binding runtime's binding component (the object that supplies binding
 * adapters), under the name the app's mapper uses. The app supplies none.
 */
public interface ScreenPoint {
}
