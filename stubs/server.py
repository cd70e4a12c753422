"""Stand-in for the shop's HTTP server that the app talks to, used for tests and local tries.

Start it with:  python3 stubs/server.py [port]     (listens on 127.0.0.1, default port 18080)

Data is read once at start from stubs/data/*.json; orders and sign-up requests are kept in memory
for the run only. The server exits by itself when the process that started it goes away.
"""
import json
import os
import re
import sys
import threading
import time
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


# path -> (data file, key of the list in the file and in the reply)
LISTS = {
    '/productservice.php': ('products.json', 'drug'),
    '/CompanyService.php': ('companies.json', 'company'),
    '/ProductPriceService.php': ('prices.json', 'productprice'),
    '/ProductPrizeService.php': ('prizes.json', 'productprize'),
    '/SabadVijehHeader.php': ('sabadvije.json', 'sabadvijeh'),
    '/KalaMojodiService.php': ('mojodi.json', 'mojodi'),
    '/ProductPaymentTimeService.php': ('paymenttimes.json', 'paymenttime'),
    '/sliderservice.php': ('sliders.json', 'slider'),
    '/ProductPrizeJService.php': ('jashnvare.json', 'productprize'),
}
TABLES = {path: (key, load(name)[key]) for path, (name, key) in LISTS.items()}
# Lists the app replaces whole: sent in full when any record changed after the stamp, else left out.
WHOLE = {'/CompanyService.php', '/KalaMojodiService.php', '/SabadVijehHeader.php'}
REPORTS = {'/FactorOpen.php': 'tasvie', '/kharid.php': 'kharid', '/check.php': 'check'}
CUSTOMERS = load('customers.json')
VERSION = load('version.json')
OLD_ORDERS = load('orders.json')
ORDERS = {}     # id -> order stored during this run
SIGNUPS = []    # sign-up requests of this run
LOCK = threading.Lock()
DATE = re.compile(r'\d{4}-\d{2}-\d{2} \d{2}:\d{2}')
USER_FIELDS = ('nameMoshtary', 'ccMoshtary', 'nameMarkazPakhsh', 'namePoshtiban', 'telPoshtiban', 'payamFooter')


class BadRequest(Exception):
    pass


def result(code, message, **extra):
    return dict(result={'code': code, 'message': message}, **extra)


def customer_of(body):
    """The customer whose username, password hash and ccMoshtary all match the body, else None."""
    if not isinstance(body, dict):
        return None
    for c in CUSTOMERS:
        if (body.get('username') == c['username'] and str(body.get('password', '')).lower() == c['password']
                and str(body.get('ccMoshtary')) == c['ccMoshtary']):
            return c
    return None


REFUSED = result(2, 'اطلاعات کاربری معتبر نیست. لطفا دوباره وارد برنامه شوید.')


def sync(body, key, rows, whole):
    date = body.get('date')
    try:
        if not (isinstance(date, str) and DATE.fullmatch(date)):
            raise ValueError
        datetime.strptime(date, '%Y-%m-%d %H:%M')
    except ValueError:
        raise BadRequest('تاریخ ارسال‌شده نامعتبر است؛ قالب درست YYYY-MM-DD HH:MM است.')
    if not customer_of(body):
        return REFUSED
    newest = max([date] + [r['changed'] for r in rows])
    items = [{k: v for k, v in r.items() if k != 'changed'} for r in rows if whole or r['changed'] > date]
    if whole and newest == date:
        return result(0, newest)
    return result(0, newest, **{key: items})


def sign_in(body):
    for c in CUSTOMERS:
        if body.get('username') == c['username'] and str(body.get('password', '')).lower() == c['password']:
            user = {k: c[k] for k in USER_FIELDS}
            user['minKharid'] = int(c['minKharid'])
            return result(0, f"{c['nameMoshtary']}، خوش آمدید.", customer=user)
    return result(1, 'نام کاربری یا رمز عبور اشتباه است')


def version(body):
    try:
        v = int(body.get('version'))
    except (TypeError, ValueError):
        v = -1
    code = '1' if v < VERSION['minimum'] else '2' if v < VERSION['newest'] else '0'
    return {'resultversion': {'code': code, 'message': VERSION['message'], 'updateURL': VERSION['updateURL']}}


def sign_up(body):
    code = str(body.get('codeMely') or '').strip()
    with LOCK:
        if any(c['codeMely'] == code for c in CUSTOMERS) or any(s['codeMely'] == code for s in SIGNUPS):
            return result(1, 'برای این کد ملی قبلا ثبت نام انجام شده است.')
        SIGNUPS.append({'codeMely': code, 'codeMoshtary': body.get('codeMoshtary'), 'mobile': body.get('mobile')})
    return result(0, 'درخواست شما ثبت شد. به زودی با شما تماس می‌گیریم.')


def set_order(body):
    head = body.get('customerOrder')
    c = customer_of(head)
    if not c:
        return REFUSED
    items = body.get('order')
    if not isinstance(items, list) or not items:
        return result(3, 'سفارش خالی است. لطفا دست کم یک کالا انتخاب کنید.')
    with LOCK:
        oid = max([5000] + [o['id'] for o in OLD_ORDERS] + list(ORDERS)) + 1
        ORDERS[oid] = {'id': oid, 'ccMoshtary': c['ccMoshtary'], 'shomarehfactor': '0',
                       'vaziatfactor': 'در انتظار بررسی', 'date': None, 'customerOrder': head, 'order': items}
    return result(0, str(oid))


def factor_status(body):
    c = customer_of(body)
    if not c:
        return REFUSED
    with LOCK:
        known = {o['id']: o for o in OLD_ORDERS + list(ORDERS.values()) if o['ccMoshtary'] == c['ccMoshtary']}
    ids, found = body.get('shomarehdarkhast'), []
    for i in ids if isinstance(ids, list) else []:
        o = known.get(int(i)) if str(i).isdigit() else None
        if o:
            found.append({'shomarehdarkhast': str(o['id']), 'shomarehfactor': str(o.get('shomarehfactor', '0')),
                          'vaziatfactor': o.get('vaziatfactor', 'در انتظار بررسی'), 'date': o.get('date')})
    return result(0, '', darkhastfactor=found)


def report(body, name):
    c = customer_of(body)
    return result(0, f"reports/{name}.php?cc={c['ccMoshtary']}") if c else REFUSED


CALLS = {'/VerifyLoginService.php': sign_in, '/versionservice.php': version, '/SignUpService.php': sign_up,
         '/setorder.php': set_order, '/factorstatus.php': factor_status}
CALLS.update({p: (lambda b, k=key, r=rows, w=p in WHOLE: sync(b, k, r, w)) for p, (key, rows) in TABLES.items()})
CALLS.update({p: (lambda b, n=name: report(b, n)) for p, name in REPORTS.items()})


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        call = CALLS.get(self.path.split('?')[0].rstrip('/'))
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if not call:
            return self.reply(404, {'error': 'سرویس درخواست‌شده پیدا نشد.'})
        try:
            body = json.loads(raw.decode('utf-8'))
            if not isinstance(body, dict):
                raise ValueError
        except ValueError:
            return self.reply(400, {'error': 'درخواست ارسال‌شده معتبر نیست.'})
        try:
            self.reply(200, call(body))
        except BadRequest as e:
            self.reply(400, {'error': str(e)})

    def reply(self, status, obj):
        data = json.dumps(obj, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=UTF-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


def watch_parent():
    parent = os.getppid()
    while True:
        time.sleep(1)
        if os.getppid() != parent:
            os._exit(0)


if __name__ == '__main__':
    threading.Thread(target=watch_parent, daemon=True).start()
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
