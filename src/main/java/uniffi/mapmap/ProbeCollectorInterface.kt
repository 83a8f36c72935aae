/*
 * Declares the probe collector's operations. ProbeCollector implements each one by forwarding it
 * with its handle through UniffiLib.
 */
package uniffi.mapmap

public interface ProbeCollectorInterface {
    
    /**
     * Takes the same arguments as finishJson, but returns a ProbeBatch where finishJson returns a
     * nullable string.
     */
    fun `finish`(`arrived`: kotlin.Boolean, `timestampMs`: kotlin.Long): ProbeBatch
    
    fun `finishJson`(`arrived`: kotlin.Boolean, `timestampMs`: kotlin.Long): kotlin.String?
    
    fun `observe`(`update`: GuidanceUpdate, `fixLat`: kotlin.Double, `fixLon`: kotlin.Double, `speedMps`: kotlin.Double?, `timestampMs`: kotlin.Long)
    
    fun `setRouteRef`(`routeRef`: kotlin.String)
    
    fun `setTerritory`(`territory`: kotlin.String)
    
    fun `setVehicleClass`(`vehicleClass`: kotlin.String)
    
    
    companion object
}
