//! Foreign (Kotlin) implementations of the callback interfaces `LayerFetcher` and `LocalRouter`.
//! Kotlin registers one vtable per interface when the bindings load (the latest registration wins,
//! so a fresh class loader replaces an old one); an argument of such a type arrives as an odd
//! handle that the core owns: wrap it in `LayerFetcher(handle)` / `LocalRouter(handle)`, call the
//! method, and dropping the wrapper releases the handle on the Kotlin side.

use crate::ffi::{RustBuffer, RustCallStatus};
use crate::types::{FetchError, NavCoreError, Result};
use crate::wire::decode;
use std::ffi::c_void;
use std::sync::Mutex;

type FreeFn = extern "C" fn(u64);
type CloneFn = extern "C" fn(u64) -> u64;

/// Field order of `UniffiVTableCallbackInterfaceLayerFetcher`.
#[repr(C)]
#[derive(Clone, Copy)]
pub struct LayerFetcherVTable {
    free: FreeFn,
    #[allow(dead_code)] // in the layout; the core keeps no second handle
    clone: CloneFn,
    fetch: extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, *mut c_void, *mut RustCallStatus),
}

/// Field order of `UniffiVTableCallbackInterfaceLocalRouter`.
#[repr(C)]
#[derive(Clone, Copy)]
pub struct LocalRouterVTable {
    free: FreeFn,
    #[allow(dead_code)] // in the layout; the core keeps no second handle
    clone: CloneFn,
    route: extern "C" fn(u64, RustBuffer, *mut RustBuffer, *mut RustCallStatus),
}

pub static LAYER_FETCHER: Mutex<Option<LayerFetcherVTable>> = Mutex::new(None);
pub static LOCAL_ROUTER: Mutex<Option<LocalRouterVTable>> = Mutex::new(None);

fn vtable<V: Copy>(slot: &Mutex<Option<V>>) -> V {
    slot.lock().unwrap().expect("callback vtable not registered")
}

/// The message of a failed foreign call: code 1 carries the interface's error, code 2 a string.
fn failure(status: RustCallStatus, read_error: fn(Vec<u8>) -> String) -> Option<String> {
    let bytes = status.error_buf.into_vec();
    match status.code {
        0 => None,
        1 => Some(read_error(bytes)),
        _ => Some(String::from_utf8_lossy(&bytes).into_owned()),
    }
}

pub struct LayerFetcher(pub u64);

impl LayerFetcher {
    /// Has Kotlin fetch `rel_path` to `dest_path`, checked against `expected_blake3`.
    pub fn fetch(&self, rel_path: &str, expected_blake3: &str, dest_path: &str) -> Result<()> {
        let mut status = RustCallStatus::default();
        let mut unused = 0u64;
        let out = &mut unused as *mut u64 as *mut c_void;
        (vtable(&LAYER_FETCHER).fetch)(self.0, rel_path.into(), expected_blake3.into(), dest_path.into(), out, &mut status);
        let read_error = |b: Vec<u8>| match decode(&b) { FetchError::Transport { message } => message };
        failure(status, read_error).map_or(Ok(()), |m| Err(NavCoreError::Territory(format!("fetching {rel_path} failed: {m}"))))
    }
}

impl Drop for LayerFetcher {
    fn drop(&mut self) {
        (vtable(&LAYER_FETCHER).free)(self.0)
    }
}

pub struct LocalRouter(pub u64);

impl LocalRouter {
    /// Has Kotlin's on-device router answer a route request (JSON in, JSON out).
    pub fn route(&self, request_json: &str) -> Result<String> {
        let mut status = RustCallStatus::default();
        let mut out = RustBuffer::default();
        (vtable(&LOCAL_ROUTER).route)(self.0, request_json.into(), &mut out, &mut status);
        let read_error = |b: Vec<u8>| String::from_utf8_lossy(&b).into_owned();
        match failure(status, read_error) {
            None => Ok(String::from_utf8_lossy(&out.into_vec()).into_owned()),
            Some(m) => Err(NavCoreError::Routing(format!("local router failed: {m}"))),
        }
    }
}

impl Drop for LocalRouter {
    fn drop(&mut self) {
        (vtable(&LOCAL_ROUTER).free)(self.0)
    }
}
