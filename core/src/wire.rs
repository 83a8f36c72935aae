//! The one reader/writer of the buffer format the Kotlin `FfiConverter*` objects use: numbers
//! big-endian, booleans one byte (0/1), strings an i32 byte length then UTF-8, `Option` a 0/1 byte
//! then the value, sequences an i32 count then the items, records their fields in declaration
//! order, enums a 1-based i32 tag then the variant's fields. Top-level string arguments and results
//! are not in this format: they cross as the bare UTF-8 bytes of a buffer (see `ffi`).
//! A malformed buffer means the bindings and the core disagree, so reading it panics.

pub struct Reader<'a> {
    buf: &'a [u8],
    pos: usize,
}

impl<'a> Reader<'a> {
    pub fn take(&mut self, n: usize) -> &'a [u8] {
        let end = self.pos.checked_add(n).filter(|&e| e <= self.buf.len()).expect("wire: buffer too short");
        let bytes = &self.buf[self.pos..end];
        self.pos = end;
        bytes
    }
}

pub trait Wire: Sized {
    fn read(r: &mut Reader) -> Self;
    fn write(&self, out: &mut Vec<u8>);
}

/// Reads a whole buffer as one `T`; bytes left over are an error.
pub fn decode<T: Wire>(bytes: &[u8]) -> T {
    let mut r = Reader { buf: bytes, pos: 0 };
    let value = T::read(&mut r);
    assert_eq!(r.pos, bytes.len(), "wire: trailing bytes");
    value
}

pub fn encode<T: Wire>(value: &T) -> Vec<u8> {
    let mut out = Vec::new();
    value.write(&mut out);
    out
}

macro_rules! numbers {
    ($($t:ty),*) => {$(
        impl Wire for $t {
            fn read(r: &mut Reader) -> Self {
                <$t>::from_be_bytes(r.take(std::mem::size_of::<$t>()).try_into().unwrap())
            }
            fn write(&self, out: &mut Vec<u8>) {
                out.extend_from_slice(&self.to_be_bytes())
            }
        }
    )*};
}
numbers!(u8, i8, u16, i16, u32, i32, u64, i64, f32, f64);

impl Wire for bool {
    fn read(r: &mut Reader) -> Self {
        i8::read(r) != 0
    }
    fn write(&self, out: &mut Vec<u8>) {
        (*self as i8).write(out)
    }
}

impl Wire for String {
    fn read(r: &mut Reader) -> Self {
        let len = i32::read(r) as usize;
        String::from_utf8(r.take(len).to_vec()).expect("wire: string is not UTF-8")
    }
    fn write(&self, out: &mut Vec<u8>) {
        (self.len() as i32).write(out);
        out.extend_from_slice(self.as_bytes())
    }
}

impl<T: Wire> Wire for Option<T> {
    fn read(r: &mut Reader) -> Self {
        if i8::read(r) == 0 { None } else { Some(T::read(r)) }
    }
    fn write(&self, out: &mut Vec<u8>) {
        match self {
            None => 0i8.write(out),
            Some(v) => {
                1i8.write(out);
                v.write(out)
            }
        }
    }
}

impl<T: Wire> Wire for Vec<T> {
    fn read(r: &mut Reader) -> Self {
        let count = i32::read(r) as usize;
        (0..count).map(|_| T::read(r)).collect()
    }
    fn write(&self, out: &mut Vec<u8>) {
        (self.len() as i32).write(out);
        self.iter().for_each(|v| v.write(out))
    }
}

/// A record: a struct whose fields cross in the order they are declared.
macro_rules! record {
    ($name:ident { $($field:ident: $t:ty),* $(,)? }) => {
        #[derive(Debug, Clone, PartialEq)]
        pub struct $name { $(pub $field: $t),* }

        impl $crate::wire::Wire for $name {
            fn read(r: &mut $crate::wire::Reader) -> Self {
                Self { $($field: $crate::wire::Wire::read(r)),* }
            }
            fn write(&self, out: &mut Vec<u8>) {
                $($crate::wire::Wire::write(&self.$field, out);)*
            }
        }
    };
}

/// An enum: tag 1 for the first variant, 2 for the second, ..., then the variant's fields.
macro_rules! wire_enum {
    ($(#[$meta:meta])* $name:ident { $($variant:ident $({ $($field:ident: $t:ty),* $(,)? })?),* $(,)? }) => {
        $(#[$meta])*
        #[derive(Debug, Clone, PartialEq)]
        pub enum $name { $($variant $({ $($field: $t),* })?),* }

        #[allow(unused_assignments, irrefutable_let_patterns)]
        impl $crate::wire::Wire for $name {
            fn read(r: &mut $crate::wire::Reader) -> Self {
                let tag = <i32 as $crate::wire::Wire>::read(r);
                let mut i = 0;
                $(
                    i += 1;
                    if tag == i {
                        return Self::$variant $({ $($field: $crate::wire::Wire::read(r)),* })?;
                    }
                )*
                panic!("wire: invalid tag {} for {}", tag, stringify!($name))
            }
            fn write(&self, out: &mut Vec<u8>) {
                let mut i = 0i32;
                $(
                    i += 1;
                    if let Self::$variant $({ $($field),* })? = self {
                        $crate::wire::Wire::write(&i, out);
                        $($($crate::wire::Wire::write($field, out);)*)?
                        return;
                    }
                )*
            }
        }
    };
}
