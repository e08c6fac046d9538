package app.network.api;

/**
 * custom retrofit interfaces
 */
public interface ApiService {
}
