//! Rust mirrors of the records, enums and errors that cross the boundary, field for field in the
//! order of `uniffi/mapmap/FfiConverterType*.kt` (Kotlin camelCase names in snake_case).

use crate::wire::Wire;

// ADR
wire_enum!(#[derive(Copy, Eq, PartialOrd, Ord)] AdrTunnelCategory { A, B, C, D, E });
wire_enum!(#[derive(Copy, Eq)] AdrTunnelCode { NoCode, B, B1000C, BD, BE, C, C5000D, CD, CE, D, DE, E });
record!(AdrProfile {
    height_m: f64, width_m: f64, length_m: f64, gross_weight_t: f64, axle_load_t: Option<f64>,
    axle_count: Option<u32>, hazmat: bool, tunnel_code: Option<AdrTunnelCode>,
});
wire_enum!(AdrDecision { Allowed, Blocked { reason: String } });

// Routing
wire_enum!(#[derive(Copy, Eq)] CostingModel { Auto, Bicycle, Pedestrian, Truck });
record!(RoutePoint { lat: f64, lon: f64 });
record!(RouteSummary { distance_m: f64, duration_s: f64, has_toll: bool, has_highway: bool, has_ferry: bool });
record!(RouteManeuver {
    instruction: String, maneuver_type: u32, verbal_pre_transition_instruction: Option<String>,
    verbal_post_transition_instruction: Option<String>, street_names: Vec<String>, distance_m: f64,
    duration_s: f64, begin_shape_index: u32, end_shape_index: u32, roundabout_exit_count: Option<u32>,
});
record!(RouteResult {
    summary: RouteSummary, geometry: Vec<RoutePoint>, maneuvers: Vec<RouteManeuver>,
    valhalla_response_json: String, osrm_response_json: String,
});

// Guidance
record!(GuidanceConfig {
    step_advance_distance_m: u16, minimum_horizontal_accuracy_m: u16, route_deviation_threshold_m: f64,
    snap_course_to_route: bool, waypoint_advance_range_m: f64,
});
record!(LaneGuidance { directions: Vec<String>, active: bool, active_direction: Option<String> });
record!(BannerLine {
    text: String, maneuver_type: Option<String>, maneuver_modifier: Option<String>,
    roundabout_exit_degrees: Option<u16>, exit_numbers: Vec<String>, lanes: Vec<LaneGuidance>,
});
record!(VisualBanner { primary: BannerLine, secondary: Option<BannerLine>, sub: Option<BannerLine>, trigger_distance_m: f64 });
record!(SpokenPrompt { text: String, ssml: Option<String>, trigger_distance_m: f64, utterance_id: String });
record!(SnappedFix { lat: f64, lon: f64, course_deg: Option<f64> });
wire_enum!(#[derive(Copy, Eq)] InstructionSeverity { Info, Warning, Critical });
wire_enum!(SpeedLimit { Known { kmh: f64 }, Unlimited, Unknown });
wire_enum!(GuidanceUpdate {
    Navigating {
        step_index: u32, distance_to_next_maneuver_m: f64, distance_remaining_m: f64,
        duration_remaining_s: f64, current_instruction: String, deviation_m: Option<f64>,
        visual: Option<VisualBanner>, spoken: Option<SpokenPrompt>, snapped: Option<SnappedFix>,
        severity: InstructionSeverity, speed_limit: Option<SpeedLimit>,
    },
    Arrived,
    OffRoute { deviation_m: f64 },
});

// Probes
record!(ProbeConfig {
    enabled: bool, trip_end_suppression_m: f64, min_segment_observations: u32, time_bucket_minutes: u32,
    od_cell_precision: u8, collect_od: bool,
});
record!(SegmentAggregate {
    step_index: u32, tod_bucket: String, observations: u32, mean_speed_kmh: f64, p85_speed_kmh: f64,
    stopped_s: f64, limit_delta_kmh: Option<f64>,
});
wire_enum!(ProbeEvent {
    OffRoute { tod_bucket: String, deviation_band_m: u32 },
    EtaOutcome { predicted_s: f64, actual_s: f64, route_len_km_bucket: String },
});
record!(OdRecord { origin_cell: String, dest_cell: String, depart_bucket: String });
record!(ProbeBatch {
    probe_format: u32, territory: Option<String>, vehicle_class: Option<String>, route_ref: Option<String>,
    segments: Vec<SegmentAggregate>, events: Vec<ProbeEvent>, od: Option<OdRecord>,
});

// Territories
record!(TerritoryInfo {
    territory_id: String, display_name: String, version: String, data_timestamp: String, west: f64,
    south: f64, east: f64, north: f64, total_bytes: u64, path: String, active: bool,
});
record!(ChangedLayer { kind: String, path: String, bytes: u64 });
record!(UpdatePlan { changed: Vec<ChangedLayer>, total_bytes: u64 });
record!(UpdateResult { territory: TerritoryInfo, previous_version: String, layers_fetched: u32, bytes_downloaded: u64 });
record!(AvailableUpdate {
    version: String, changed_layers: Vec<ChangedLayer>, download_bytes: u64, manifest_json: String,
    manifest_sig: String,
});
wire_enum!(MapLayerKind { ValhallaTiles, Pmtiles, GeocodeIndex, PoiSidecar, Extra { name: String } });
wire_enum!(#[derive(Copy, Eq)] StyleTheme { Light, Dark });

// Search
wire_enum!(#[derive(Copy, Eq)] PlaceKind { Address, Street, Locality, Poi, Postcode });
record!(Place {
    id: String, kind: PlaceKind, name: String, housenumber: Option<String>, street: Option<String>,
    locality: Option<String>, region: Option<String>, postcode: Option<String>, country_code: String,
    lat: f64, lon: f64, categories: Vec<String>, importance: f32, distance_m: Option<f64>,
});

// Errors. `FetchError` is what a foreign `LayerFetcher` reports (see `callbacks`).
wire_enum!(FetchError { Transport { message: String } });

/// `NavCoreException` on the Kotlin side: tag, then the message.
#[derive(Debug, Clone, PartialEq)]
pub enum NavCoreError {
    Territory(String),
    Verification(String),
    Routing(String),
    Guidance(String),
    InvalidArgument(String),
    Search(String),
}

impl NavCoreError {
    /// The Kotlin layout: the 1-based variant tag, then the message.
    pub fn encode(&self) -> Vec<u8> {
        let (tag, message) = match self {
            Self::Territory(m) => (1i32, m),
            Self::Verification(m) => (2, m),
            Self::Routing(m) => (3, m),
            Self::Guidance(m) => (4, m),
            Self::InvalidArgument(m) => (5, m),
            Self::Search(m) => (6, m),
        };
        let mut out = crate::wire::encode(&tag);
        message.write(&mut out);
        out
    }
}

pub type Result<T> = std::result::Result<T, NavCoreError>;
