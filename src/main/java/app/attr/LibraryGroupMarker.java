/*
 * Declares an empty class whose only content is the library-group restriction annotation.
 */
package app.attr;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LibraryGroupMarker {
}
