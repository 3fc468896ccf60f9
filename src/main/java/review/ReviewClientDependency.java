package review;

/**
 * The review client's dependency handed to review.ReviewClient.
 */
public class ReviewClientDependency {
}
