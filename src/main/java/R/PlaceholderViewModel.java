/*
 * A ViewModel with no fields or methods of its own.
 */
package R;

import androidx.lifecycle.ViewModel;

public final class PlaceholderViewModel extends ViewModel {
}
