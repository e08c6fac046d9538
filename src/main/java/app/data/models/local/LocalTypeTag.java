/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package app.data.models.local;

public class LocalTypeTag {
}
