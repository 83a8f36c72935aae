//! Every symbol the Kotlin bindings bind (`UniffiLib.kt`, `IntegrityCheckingUniffiLib.kt`), with
//! their exact C signatures. Arguments are lifted here, the work is done by the area modules, and
//! results, errors and panics are lowered into the caller's `RustCallStatus`.
//!
//! Conventions: a top-level string crosses as the bare UTF-8 bytes of a `RustBuffer`; every other
//! compound value as a `RustBuffer` in the `wire` format. Objects cross as handles: the address of
//! an `Arc` (even). A method receives a cloned handle that it consumes.

use crate::callbacks::{LayerFetcher, LayerFetcherVTable, LocalRouter, LocalRouterVTable, LAYER_FETCHER, LOCAL_ROUTER};
use crate::guidance::GuidanceSession;
use crate::probe::ProbeCollector;
use crate::search::TerritorySearch;
use crate::territory::TerritoryManager;
use crate::types::*;
use crate::wire::{decode, encode, Wire};
use crate::{adr, routing};
use std::panic::{catch_unwind, AssertUnwindSafe};
use std::sync::Arc;

#[repr(C)]
pub struct RustBuffer {
    capacity: u64,
    len: u64,
    data: *mut u8,
}

impl RustBuffer {
    pub fn from_vec(v: Vec<u8>) -> Self {
        let mut v = std::mem::ManuallyDrop::new(v);
        RustBuffer { capacity: v.capacity() as u64, len: v.len() as u64, data: v.as_mut_ptr() }
    }

    /// Takes the buffer back; it must have come from `from_vec` (or `ffi_sn_nav_core_rustbuffer_*`).
    pub fn into_vec(self) -> Vec<u8> {
        if self.data.is_null() {
            return Vec::new();
        }
        unsafe { Vec::from_raw_parts(self.data, self.len as usize, self.capacity as usize) }
    }
}

impl Default for RustBuffer {
    fn default() -> Self {
        RustBuffer { capacity: 0, len: 0, data: std::ptr::null_mut() }
    }
}

impl From<&str> for RustBuffer {
    fn from(s: &str) -> Self {
        Self::from_vec(s.as_bytes().to_vec())
    }
}

#[repr(C)]
pub struct ForeignBytes {
    len: i32,
    data: *const u8,
}

/// `UniffiRustCallStatus`: 0 success, 1 error (`error_buf` holds the encoded error), 2 panic
/// (`error_buf` holds the message).
#[repr(C)]
#[derive(Default)]
pub struct RustCallStatus {
    pub code: i8,
    pub error_buf: RustBuffer,
}

/// Runs `f`, reporting its error or panic through `status`; the returned value is then unused.
fn call<T: Default>(status: &mut RustCallStatus, f: impl FnOnce() -> Result<T>) -> T {
    let (code, bytes) = match catch_unwind(AssertUnwindSafe(f)) {
        Ok(Ok(value)) => return value,
        Ok(Err(error)) => (1, error.encode()),
        Err(panic) => {
            let message = panic.downcast_ref::<&str>().map(|s| s.to_string()).or_else(|| panic.downcast_ref::<String>().cloned());
            (2, message.unwrap_or_else(|| "panic in sn_nav_core".into()).into_bytes())
        }
    };
    status.code = code;
    status.error_buf = RustBuffer::from_vec(bytes);
    T::default()
}

fn lift<T: Wire>(buf: RustBuffer) -> T {
    decode(&buf.into_vec())
}

fn lower<T: Wire>(value: &T) -> RustBuffer {
    RustBuffer::from_vec(encode(value))
}

fn text(buf: RustBuffer) -> String {
    String::from_utf8(buf.into_vec()).expect("string argument is not UTF-8")
}

fn text_out(s: String) -> RustBuffer {
    RustBuffer::from_vec(s.into_bytes())
}

fn new_handle<T>(obj: T) -> u64 {
    Arc::into_raw(Arc::new(obj)) as u64
}

/// The object behind a handle the caller handed over (a method's cloned handle).
fn object<T>(handle: u64) -> Arc<T> {
    unsafe { Arc::from_raw(handle as *const T) }
}

macro_rules! handles {
    ($($t:ty: $clone:ident, $free:ident;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $clone(handle: u64, status: &mut RustCallStatus) -> u64 {
            call(status, || {
                unsafe { Arc::increment_strong_count(handle as *const $t) };
                Ok(handle)
            })
        }

        #[no_mangle]
        pub extern "C" fn $free(handle: u64, status: &mut RustCallStatus) {
            call(status, || Ok(drop(object::<$t>(handle))))
        }
    )*};
}

handles! {
    GuidanceSession: uniffi_sn_nav_core_fn_clone_guidancesession, uniffi_sn_nav_core_fn_free_guidancesession;
    ProbeCollector: uniffi_sn_nav_core_fn_clone_probecollector, uniffi_sn_nav_core_fn_free_probecollector;
    TerritoryManager: uniffi_sn_nav_core_fn_clone_territorymanager, uniffi_sn_nav_core_fn_free_territorymanager;
    TerritorySearch: uniffi_sn_nav_core_fn_clone_territorysearch, uniffi_sn_nav_core_fn_free_territorysearch;
}

// Top-level functions

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_func_check_tunnel(profile: RustBuffer, category: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&adr::check_tunnel(&lift(profile), lift(category)))))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_func_forbidden_categories(profile: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&adr::forbidden_categories(&lift(profile)))))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_func_build_offline_route_request(
    locations: RustBuffer, costing: RustBuffer, adr: RustBuffer, status: &mut RustCallStatus,
) -> RustBuffer {
    call(status, || Ok(text_out(routing::build_offline_route_request(lift(locations), lift(costing), lift(adr))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_func_route_offline(
    router: u64, locations: RustBuffer, costing: RustBuffer, adr: RustBuffer, status: &mut RustCallStatus,
) -> RustBuffer {
    call(status, || Ok(lower(&routing::route_offline(&LocalRouter(router), lift(locations), lift(costing), lift(adr))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_func_parse_route_result(response_json: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&routing::parse_route_result(text(response_json))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_func_style_for_navigation(style_json: RustBuffer, keep_buildings_3d: i8, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(text_out(routing::style_for_navigation(text(style_json), keep_buildings_3d != 0)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_func_style_with_buildings_3d(style_json: RustBuffer, enabled: i8, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(text_out(routing::style_with_buildings_3d(text(style_json), enabled != 0)?)))
}

// GuidanceSession

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_constructor_guidancesession_new(route_response_json: RustBuffer, config: RustBuffer, status: &mut RustCallStatus) -> u64 {
    call(status, || Ok(new_handle(GuidanceSession::new(text(route_response_json), lift(config))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_guidancesession_advance_to_next_step(ptr: u64, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<GuidanceSession>(ptr).advance_to_next_step()?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_guidancesession_total_steps(ptr: u64, status: &mut RustCallStatus) -> u32 {
    call(status, || Ok(object::<GuidanceSession>(ptr).total_steps()))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_guidancesession_update_location(
    ptr: u64, lat: f64, lon: f64, timestamp_ms: i64, speed_mps: RustBuffer, course_deg: RustBuffer,
    horizontal_accuracy_m: RustBuffer, status: &mut RustCallStatus,
) -> RustBuffer {
    call(status, || {
        let session = object::<GuidanceSession>(ptr);
        Ok(lower(&session.update_location(lat, lon, timestamp_ms, lift(speed_mps), lift(course_deg), lift(horizontal_accuracy_m))?))
    })
}

// ProbeCollector

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_constructor_probecollector_new(config: RustBuffer, status: &mut RustCallStatus) -> u64 {
    call(status, || Ok(new_handle(ProbeCollector::new(lift(config)))))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_probecollector_finish(ptr: u64, arrived: i8, timestamp_ms: i64, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<ProbeCollector>(ptr).finish(arrived != 0, timestamp_ms))))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_probecollector_finish_json(ptr: u64, arrived: i8, timestamp_ms: i64, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<ProbeCollector>(ptr).finish_json(arrived != 0, timestamp_ms))))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_probecollector_observe(
    ptr: u64, update: RustBuffer, fix_lat: f64, fix_lon: f64, speed_mps: RustBuffer, timestamp_ms: i64, status: &mut RustCallStatus,
) {
    call(status, || Ok(object::<ProbeCollector>(ptr).observe(lift(update), fix_lat, fix_lon, lift(speed_mps), timestamp_ms)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_probecollector_set_route_ref(ptr: u64, route_ref: RustBuffer, status: &mut RustCallStatus) {
    call(status, || Ok(object::<ProbeCollector>(ptr).set_route_ref(text(route_ref))))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_probecollector_set_territory(ptr: u64, territory: RustBuffer, status: &mut RustCallStatus) {
    call(status, || Ok(object::<ProbeCollector>(ptr).set_territory(text(territory))))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_probecollector_set_vehicle_class(ptr: u64, vehicle_class: RustBuffer, status: &mut RustCallStatus) {
    call(status, || Ok(object::<ProbeCollector>(ptr).set_vehicle_class(text(vehicle_class))))
}

// TerritoryManager

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_constructor_territorymanager_new(root_dir: RustBuffer, verifying_key_hex: RustBuffer, status: &mut RustCallStatus) -> u64 {
    call(status, || Ok(new_handle(TerritoryManager::new(text(root_dir), text(verifying_key_hex))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_active(ptr: u64, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<TerritoryManager>(ptr).active()?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_apply_update(
    ptr: u64, territory_id: RustBuffer, new_manifest_json: RustBuffer, new_manifest_sig_base64: RustBuffer, fetcher: u64, status: &mut RustCallStatus,
) -> RustBuffer {
    call(status, || {
        let manager = object::<TerritoryManager>(ptr);
        Ok(lower(&manager.apply_update(text(territory_id), text(new_manifest_json), text(new_manifest_sig_base64), LayerFetcher(fetcher))?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_check_for_update(
    ptr: u64, territory_id: RustBuffer, index_json: RustBuffer, index_sig_base64: RustBuffer, fetcher: u64, status: &mut RustCallStatus,
) -> RustBuffer {
    call(status, || {
        let manager = object::<TerritoryManager>(ptr);
        Ok(lower(&manager.check_for_update(text(territory_id), text(index_json), text(index_sig_base64), LayerFetcher(fetcher))?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_install_dir(ptr: u64, package_dir: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<TerritoryManager>(ptr).install_dir(text(package_dir))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_install_snpkg(ptr: u64, archive_path: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<TerritoryManager>(ptr).install_snpkg(text(archive_path))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_layer_path(ptr: u64, territory_id: RustBuffer, kind: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(text_out(object::<TerritoryManager>(ptr).layer_path(text(territory_id), lift(kind))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_list(ptr: u64, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<TerritoryManager>(ptr).list()?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_open_search(ptr: u64, territory_id: RustBuffer, status: &mut RustCallStatus) -> u64 {
    call(status, || Ok(new_handle(object::<TerritoryManager>(ptr).open_search(text(territory_id))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_plan_update(ptr: u64, new_manifest_json: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<TerritoryManager>(ptr).plan_update(text(new_manifest_json))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_remove(ptr: u64, territory_id: RustBuffer, status: &mut RustCallStatus) {
    call(status, || object::<TerritoryManager>(ptr).remove(text(territory_id)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_set_active(ptr: u64, territory_id: RustBuffer, status: &mut RustCallStatus) {
    call(status, || object::<TerritoryManager>(ptr).set_active(text(territory_id)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorymanager_territory_style(ptr: u64, territory_id: RustBuffer, theme: RustBuffer, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(text_out(object::<TerritoryManager>(ptr).territory_style(text(territory_id), lift(theme))?)))
}

// TerritorySearch

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorysearch_reverse(ptr: u64, lat: f64, lon: f64, limit: u32, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<TerritorySearch>(ptr).reverse(lat, lon, limit)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_method_territorysearch_search(ptr: u64, query: RustBuffer, near: RustBuffer, limit: u32, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower(&object::<TerritorySearch>(ptr).search(text(query), lift(near), limit)?)))
}

// Callback interfaces. The core makes no native LayerFetcher or LocalRouter, so no even handle of
// either ever reaches Kotlin and the clone/free/method exports below have nothing to act on.

macro_rules! no_native_object {
    ($($name:ident($($arg:ident: $t:ty),*) $(-> $ret:ty)?;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $name($($arg: $t,)* status: &mut RustCallStatus) $(-> $ret)? {
            $(let _ = $arg;)*
            call(status, || panic!("{}: the core has no native object of this interface", stringify!($name)))
        }
    )*};
}

no_native_object! {
    uniffi_sn_nav_core_fn_clone_layerfetcher(handle: u64) -> u64;
    uniffi_sn_nav_core_fn_free_layerfetcher(handle: u64);
    uniffi_sn_nav_core_fn_method_layerfetcher_fetch(ptr: u64, rel_path: RustBuffer, expected_blake3: RustBuffer, dest_path: RustBuffer);
    uniffi_sn_nav_core_fn_clone_localrouter(handle: u64) -> u64;
    uniffi_sn_nav_core_fn_free_localrouter(handle: u64);
    uniffi_sn_nav_core_fn_method_localrouter_route(ptr: u64, request_json: RustBuffer) -> RustBuffer;
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_init_callback_vtable_layerfetcher(vtable: &LayerFetcherVTable) {
    *LAYER_FETCHER.lock().unwrap() = Some(*vtable);
}

#[no_mangle]
pub extern "C" fn uniffi_sn_nav_core_fn_init_callback_vtable_localrouter(vtable: &LocalRouterVTable) {
    *LOCAL_ROUTER.lock().unwrap() = Some(*vtable);
}

// Buffers

#[no_mangle]
pub extern "C" fn ffi_sn_nav_core_rustbuffer_alloc(size: u64, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(RustBuffer::from_vec(vec![0; size as usize])))
}

#[no_mangle]
pub extern "C" fn ffi_sn_nav_core_rustbuffer_from_bytes(bytes: ForeignBytes, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let slice = if bytes.len <= 0 { &[][..] } else { unsafe { std::slice::from_raw_parts(bytes.data, bytes.len as usize) } };
        Ok(RustBuffer::from_vec(slice.to_vec()))
    })
}

#[no_mangle]
pub extern "C" fn ffi_sn_nav_core_rustbuffer_free(buf: RustBuffer, status: &mut RustCallStatus) {
    call(status, || Ok(drop(buf.into_vec())))
}

#[no_mangle]
pub extern "C" fn ffi_sn_nav_core_rustbuffer_reserve(buf: RustBuffer, additional: u64, status: &mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let mut v = buf.into_vec();
        v.reserve(additional as usize);
        Ok(RustBuffer::from_vec(v))
    })
}

// Futures: the core has no async functions and creates no futures, so no handle is ever valid.
// Polling reports "ready" at once and completing reports the misuse as a panic.

type ContinuationCallback = extern "C" fn(u64, i8);

macro_rules! futures {
    ($($poll:ident, $cancel:ident, $free:ident, $complete:ident -> $ret:ty;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $poll(_handle: u64, callback: ContinuationCallback, callback_data: u64) {
            callback(callback_data, 0)
        }

        #[no_mangle]
        pub extern "C" fn $cancel(_handle: u64) {}

        #[no_mangle]
        pub extern "C" fn $free(_handle: u64) {}

        #[no_mangle]
        pub extern "C" fn $complete(_handle: u64, status: &mut RustCallStatus) -> $ret {
            call(status, || panic!("sn_nav_core creates no futures"))
        }
    )*};
}

futures! {
    ffi_sn_nav_core_rust_future_poll_u8, ffi_sn_nav_core_rust_future_cancel_u8, ffi_sn_nav_core_rust_future_free_u8, ffi_sn_nav_core_rust_future_complete_u8 -> u8;
    ffi_sn_nav_core_rust_future_poll_i8, ffi_sn_nav_core_rust_future_cancel_i8, ffi_sn_nav_core_rust_future_free_i8, ffi_sn_nav_core_rust_future_complete_i8 -> i8;
    ffi_sn_nav_core_rust_future_poll_u16, ffi_sn_nav_core_rust_future_cancel_u16, ffi_sn_nav_core_rust_future_free_u16, ffi_sn_nav_core_rust_future_complete_u16 -> u16;
    ffi_sn_nav_core_rust_future_poll_i16, ffi_sn_nav_core_rust_future_cancel_i16, ffi_sn_nav_core_rust_future_free_i16, ffi_sn_nav_core_rust_future_complete_i16 -> i16;
    ffi_sn_nav_core_rust_future_poll_u32, ffi_sn_nav_core_rust_future_cancel_u32, ffi_sn_nav_core_rust_future_free_u32, ffi_sn_nav_core_rust_future_complete_u32 -> u32;
    ffi_sn_nav_core_rust_future_poll_i32, ffi_sn_nav_core_rust_future_cancel_i32, ffi_sn_nav_core_rust_future_free_i32, ffi_sn_nav_core_rust_future_complete_i32 -> i32;
    ffi_sn_nav_core_rust_future_poll_u64, ffi_sn_nav_core_rust_future_cancel_u64, ffi_sn_nav_core_rust_future_free_u64, ffi_sn_nav_core_rust_future_complete_u64 -> u64;
    ffi_sn_nav_core_rust_future_poll_i64, ffi_sn_nav_core_rust_future_cancel_i64, ffi_sn_nav_core_rust_future_free_i64, ffi_sn_nav_core_rust_future_complete_i64 -> i64;
    ffi_sn_nav_core_rust_future_poll_f32, ffi_sn_nav_core_rust_future_cancel_f32, ffi_sn_nav_core_rust_future_free_f32, ffi_sn_nav_core_rust_future_complete_f32 -> f32;
    ffi_sn_nav_core_rust_future_poll_f64, ffi_sn_nav_core_rust_future_cancel_f64, ffi_sn_nav_core_rust_future_free_f64, ffi_sn_nav_core_rust_future_complete_f64 -> f64;
    ffi_sn_nav_core_rust_future_poll_rust_buffer, ffi_sn_nav_core_rust_future_cancel_rust_buffer, ffi_sn_nav_core_rust_future_free_rust_buffer, ffi_sn_nav_core_rust_future_complete_rust_buffer -> RustBuffer;
    ffi_sn_nav_core_rust_future_poll_void, ffi_sn_nav_core_rust_future_cancel_void, ffi_sn_nav_core_rust_future_free_void, ffi_sn_nav_core_rust_future_complete_void -> ();
}

// Integrity: contract version and the checksum of each API item, as `uniffiCheckApiChecksums`
// expects them (the bindings compare them as 16-bit values).

#[no_mangle]
pub extern "C" fn ffi_sn_nav_core_uniffi_contract_version() -> u32 {
    30
}

macro_rules! checksums {
    ($($name:ident = $value:literal;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $name() -> i16 {
            $value as u16 as i16
        }
    )*};
}

checksums! {
    uniffi_sn_nav_core_checksum_func_build_offline_route_request = 52156;
    uniffi_sn_nav_core_checksum_func_check_tunnel = 27682;
    uniffi_sn_nav_core_checksum_func_forbidden_categories = 50376;
    uniffi_sn_nav_core_checksum_func_parse_route_result = 55053;
    uniffi_sn_nav_core_checksum_func_route_offline = 39974;
    uniffi_sn_nav_core_checksum_func_style_for_navigation = 1673;
    uniffi_sn_nav_core_checksum_func_style_with_buildings_3d = 4072;
    uniffi_sn_nav_core_checksum_method_guidancesession_advance_to_next_step = 26486;
    uniffi_sn_nav_core_checksum_method_guidancesession_total_steps = 57422;
    uniffi_sn_nav_core_checksum_method_guidancesession_update_location = 26472;
    uniffi_sn_nav_core_checksum_method_layerfetcher_fetch = 36555;
    uniffi_sn_nav_core_checksum_method_territorymanager_active = 54611;
    uniffi_sn_nav_core_checksum_method_territorymanager_apply_update = 36372;
    uniffi_sn_nav_core_checksum_method_territorymanager_check_for_update = 29269;
    uniffi_sn_nav_core_checksum_method_territorymanager_install_dir = 15334;
    uniffi_sn_nav_core_checksum_method_territorymanager_install_snpkg = 27201;
    uniffi_sn_nav_core_checksum_method_territorymanager_layer_path = 62986;
    uniffi_sn_nav_core_checksum_method_territorymanager_list = 53484;
    uniffi_sn_nav_core_checksum_method_territorymanager_open_search = 38683;
    uniffi_sn_nav_core_checksum_method_territorymanager_plan_update = 37073;
    uniffi_sn_nav_core_checksum_method_territorymanager_remove = 3802;
    uniffi_sn_nav_core_checksum_method_territorymanager_set_active = 38721;
    uniffi_sn_nav_core_checksum_method_territorymanager_territory_style = 39484;
    uniffi_sn_nav_core_checksum_method_territorysearch_reverse = 17589;
    uniffi_sn_nav_core_checksum_method_territorysearch_search = 12388;
    uniffi_sn_nav_core_checksum_method_probecollector_finish = 38627;
    uniffi_sn_nav_core_checksum_method_probecollector_finish_json = 20547;
    uniffi_sn_nav_core_checksum_method_probecollector_observe = 8635;
    uniffi_sn_nav_core_checksum_method_probecollector_set_route_ref = 31429;
    uniffi_sn_nav_core_checksum_method_probecollector_set_territory = 45090;
    uniffi_sn_nav_core_checksum_method_probecollector_set_vehicle_class = 32677;
    uniffi_sn_nav_core_checksum_method_localrouter_route = 17998;
    uniffi_sn_nav_core_checksum_constructor_guidancesession_new = 42901;
    uniffi_sn_nav_core_checksum_constructor_territorymanager_new = 59206;
    uniffi_sn_nav_core_checksum_constructor_probecollector_new = 10026;
}
