"""Swap two resource type ids (0x7fAAxxxx <-> 0x7fBBxxxx) in aapt's output.

Debian's aapt (v1) always gives attr the type id 0x01, but the app's code holds ids from a newer
aapt, where anim is 0x01 and attr 0x04. aapt pins anim at type 0x04 through <public>; this step
then swaps the two type ids in resources.ap_ (resources.arsc and the compiled XML files), R.txt
and R.java, so each id in the code names the resource it was made for.
"""
import re, struct, zipfile

REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def make_swap(a, b):
    def sw(v):
        t = (v >> 16) & 0xff
        if v >> 24 == 0x7f and t in (a, b):
            return (v & 0xff00ffff) | ((b if t == a else a) << 16)
        return v
    return sw


def patch_value(buf, off, sw):
    data_type = buf[off + 3]
    if data_type in REF_TYPES:
        struct.pack_into('<I', buf, off + 4, sw(struct.unpack_from('<I', buf, off + 4)[0]))


def patch_u32(buf, off, sw):
    struct.pack_into('<I', buf, off, sw(struct.unpack_from('<I', buf, off)[0]))


def patch_arsc(data, a, b):
    buf, sw = bytearray(data), make_swap(a, b)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:
            patch_package(buf, pos, hsize, csize, a, b, sw)
        pos += csize
    return bytes(buf)


def patch_package(buf, start, hsize, csize, a, b, sw):
    # Type names are the type string pool's entries at index id-1: swap their offsets.
    pool = start + struct.unpack_from('<I', buf, start + 8 + 4 + 256)[0]
    offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
    oa, ob = offsets + 4 * (a - 1), offsets + 4 * (b - 1)
    va, vb = struct.unpack_from('<I', buf, oa)[0], struct.unpack_from('<I', buf, ob)[0]
    struct.pack_into('<I', buf, oa, vb)
    struct.pack_into('<I', buf, ob, va)
    pos = start + hsize
    while pos < start + csize:
        ctype, chsize, ccsize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):
            tid = buf[pos + 8]
            buf[pos + 8] = b if tid == a else a if tid == b else tid
        if ctype == 0x0201:
            count, entries_start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                eoff = struct.unpack_from('<I', buf, pos + chsize + 4 * i)[0]
                if eoff == 0xffffffff:
                    continue
                e = pos + entries_start + eoff
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:
                    patch_u32(buf, e + 8, sw)
                    n = struct.unpack_from('<I', buf, e + 12)[0]
                    m = e + esize
                    for _ in range(n):
                        patch_u32(buf, m, sw)
                        patch_value(buf, m + 4, sw)
                        m += 12
                else:
                    patch_value(buf, e + esize, sw)
        pos += ccsize


def patch_xml(data, a, b):
    buf, sw = bytearray(data), make_swap(a, b)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos + 8 <= len(buf):
        ctype, hsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for off in range(pos + hsize, pos + csize, 4):
                patch_u32(buf, off, sw)
        elif ctype == 0x0102:
            ext = pos + hsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                patch_value(buf, ext + attr_start + i * attr_size + 12, sw)
        elif ctype == 0x0104:
            patch_value(buf, pos + hsize + 4, sw)
        pos += csize
    return bytes(buf)


def swap_apk(path, a, b):
    with zipfile.ZipFile(path) as z:
        items = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(path, 'w') as z:
        for info, data in items:
            if info.filename == 'resources.arsc':
                data = patch_arsc(data, a, b)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = patch_xml(data, a, b)
            z.writestr(info, data)


def swap_text(path, a, b):
    sw = make_swap(a, b)
    text = open(path).read()
    text = re.sub(r'0x7f[0-9a-fA-F]{6}', lambda m: '0x%08x' % sw(int(m.group(0), 16)), text)
    open(path, 'w').write(text)
