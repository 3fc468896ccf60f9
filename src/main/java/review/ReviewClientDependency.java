package review;

/**
 * The review client's dependency handed to ReviewClient.
 */
public class ReviewClientDependency {
}
