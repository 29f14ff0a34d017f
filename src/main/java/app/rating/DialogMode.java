/*
 * Two dialog states, switched by star taps in the rating dialog.
 */
package app.rating;

enum DialogMode {
    FEEDBACK, RATING;
}
