package collection;

/** Base of the collection helper holders. */
public abstract class CollectionsBase {
}
