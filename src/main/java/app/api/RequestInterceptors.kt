package app.api

/**
 * The request modifier the component binds: the client interceptors of the API services.
 */
typealias RequestInterceptors = api.ClientInterceptors
