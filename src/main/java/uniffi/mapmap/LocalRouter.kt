package uniffi.mapmap

// An on-device router implemented by the app: takes a route request JSON, returns the response JSON.
interface LocalRouter {

    fun `route`(`requestJson`: kotlin.String): kotlin.String

    companion object
}
